// In-memory stand-in of the app's backend (HTTP server and routing), for tests and local runs.
package pmusenegal.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the paths of the app's NetworkService on 127.0.0.1; the app's HTTP client sends its
 * requests here in place of the real host. State lives in a {@link Backend}.
 */
public final class BackendServer {

    interface Handler { Object handle(Call c); }

    /** One request: the token owner's phone (null for open endpoints), the {} path values and the JSON body. */
    static final class Call {
        String phone;
        List<String> args = new ArrayList<>();
        JsonObject body;
        String arg(int i) { return args.get(i); }
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }
    }

    /** Thrown by handlers to answer a bare HTTP status. */
    static final class HttpError extends RuntimeException {
        final int code;
        private static final long serialVersionUID = 1L;
        HttpError(int code) { super("HTTP " + code); this.code = code; }
    }

    private record Route(String method, String[] parts, boolean auth, Handler handler) { }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final Backend b;

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    // Back-office helpers (tests and local runs).

    /** Closes an ALR session with its finishing order "a;b;c;d;e" and settles its bets. */
    public void closeSession(String sessionId, String finishingOrder) { b.closeSession(sessionId, finishingOrder); }

    /** Closes a PLR course with its finishing order "a;b;c" and settles its bets. */
    public void closeCoursePlr(String coursePlrId, String finishingOrder) { b.closeCoursePlr(coursePlrId, finishingOrder); }

    /** Opens a new ALR session of today in slot alr ("ALR1".."ALR3") with runners 1..horses; returns its id. */
    public String addSession(String alr, int horses) { return b.addSession(alr, horses); }

    /** Declares an ALR session's non-runners, "a;b" ("" for none). */
    public void declareNonRunners(String sessionId, String horses) { b.declareNonRunners(sessionId, horses); }

    /** Calls off an ALR session: it leaves the day's load and its pending bets are refunded. */
    public void cancelSession(String sessionId) { b.cancelSession(sessionId); }

    /** Forgets every token of that phone: the next authenticated call gets 401. */
    public void revokeTokens(String phone) { b.revokeTokens(phone); }

    /** Sets the user's restriction (activated = must give accessKey before going on). */
    public void setRestricted(String phone, boolean activated, String accessKey) { b.setRestricted(phone, activated, accessKey); }

    private BackendServer(HttpServer server) {
        this.server = server;
        b = new Backend(baseUrl());
        server.createContext("/", this::serve);
        String pmu = "/services/pmubackend/api/";
        // accounts
        route("POST", pmu + "inscription", false, b::register);
        route("POST", "/api/authenticate/mobile-app", false, b::login);
        route("GET", "/api/authenticate", true, c -> c.phone);
        route("GET", "/api/push-notifications/authentication", true, b::restriction);
        route("POST", "/api/push-notifications/verify-access", true, b::verifyAccess);
        route("POST", "/api/account/change-user-password", true, b::changePassword);
        route("POST", "/api/account/player/reset-password", false, b::resetPassword);
        route("GET", "/api/numbers-user/login/{}", true, b::userInfo);
        // the day's load
        route("GET", pmu + "game-sessions/load/{}", true, b::load);
        route("GET", pmu + "game-session-plrs/load/{}", true, b::loadPlr);
        // wallet
        route("POST", "/api/user-wallets/balance", true, b::balance);
        route("GET", "/api/user-wallet-movements/phone/{}", true, b::history);
        route("GET", "/api/user-accounts/phone/{}", true, b::playerAccounts);
        route("GET", "/api/payment-platforms/list", true, b::platformList);
        route("POST", "/api/user-wallet-movements/recharging", true, b::recharge);
        route("GET", "/api/user-wallet-movements/verify-order/{}", true, b::rechargeStatus);
        route("POST", "/api/user-wallet-movements/final-withdraw", true, b::withdraw);
        // ALR bets
        route("POST", pmu + "bets", true, b::bet);
        route("POST", pmu + "bets/player/combinations", true, b::betHistory);
        route("GET", pmu + "bets/bet-to-update/{}", true, b::betToUpdate);
        route("PUT", pmu + "bets/update", true, b::updateBet);
        route("GET", pmu + "winners/bet/{}", true, b::betGains);
        // PLR bets
        route("POST", pmu + "bet-plrs/create", true, b::betPlr);
        route("POST", pmu + "bet-plrs/player/combinations", true, b::betsPlr);
        route("GET", pmu + "winners-plrs/bet/{}", true, b::betPlrGains);
        // results
        route("POST", pmu + "programmes/file", true, b::programme);
        route("POST", pmu + "gains/result-report", true, b::resultsReports);
        route("POST", pmu + "game-session-plrs/result-report", true, b::resultReportPlr);
        route("POST", pmu + "game-sessions/runner-result", true, b::runnerResults);
        route("GET", pmu + "gains/form/{}", true, b::reports);
        route("GET", pmu + "game-sessions/non-runners/{}", true, b::nonRunners);
        route("GET", "/api/winners/total-amount/{}", true, b::winnings);
        route("GET", pmu + "course-urls/pmu", true, b::videoUrls);
        // what the app opens by URL, without a token
        route("GET", "/files/{}", false, b::file);
        route("GET", "/pay/{}", false, b::payment);
    }

    private void route(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, pattern.substring(1).split("/"), auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (HttpError e) {
            code = e.code;
            out = null;
        } catch (RuntimeException e) {
            System.err.println("stand-in backend: " + ex.getRequestURI() + ": " + e);
            code = 400;
            out = null;
        }
        byte[] bytes;
        String type;
        if (out instanceof Documents.Bytes file) {
            bytes = file.data();
            type = file.type();
        } else if (out instanceof String text) {
            bytes = text.getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } else {
            bytes = out == null ? new byte[0] : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        }
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring(1).split("/");
        for (Route r : routes) {
            if (!r.method.equals(ex.getRequestMethod()) || r.parts.length != parts.length) continue;
            Call c = new Call();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.parts[i].equals("{}")) c.args.add(parts[i]);
                else match = r.parts[i].equals(parts[i]);
            }
            if (!match) continue;
            if (r.auth) {
                String h = ex.getRequestHeaders().getFirst("Authorization");
                c.phone = b.owner(h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null);
                if (c.phone == null) throw new HttpError(401);
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            c.body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            synchronized (b) { return r.handler.handle(c); }
        }
        throw new HttpError(404);
    }
}
