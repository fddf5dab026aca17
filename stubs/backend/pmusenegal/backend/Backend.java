// In-memory stand-in of the app's backend (state and endpoint work), for tests and local runs.
package pmusenegal.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import pmusenegal.backend.BackendServer.Call;
import pmusenegal.backend.BackendServer.HttpError;

/**
 * Users, wallets, the race day read from race-day.json, bets and results. Every record is a
 * JsonObject whose keys are the app's model field names; answers copy the keys the app reads.
 */
final class Backend {

    static final String[] USER_INFO = {"firstName", "lastName", "address", "email", "identityCardType",
            "identityCardNumber", "phone", "birthDate"};

    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10000;

    Backend() {
        JsonObject day;
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream("race-day.json"), StandardCharsets.UTF_8)) {
            day = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("race-day.json", e);
        }
        for (JsonElement e : day.getAsJsonArray("users")) addUser(e.getAsJsonObject().deepCopy());
    }

    // ---- helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** A copy holding only the given keys, "" for those missing. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, s(o, k));
        return out;
    }

    static JsonObject answer(boolean ok, String message) {
        return obj("status", String.valueOf(ok), "message", message);
    }

    static String today() { return LocalDate.now().toString(); }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }

    String newId() { return String.valueOf(++nextId); }

    JsonObject user(String phone) {
        JsonObject u = users.get(phone);
        if (u == null) throw new HttpError(404);
        return u;
    }

    private void addUser(JsonObject u) {
        u.addProperty("playerId", newId());
        u.addProperty("restrictionId", newId());
        u.addProperty("activated", "false");
        u.addProperty("accessKey", "");
        if (s(u, "balance").isEmpty()) u.addProperty("balance", "0");
        users.put(s(u, "phone"), u);
    }

    // ---- accounts

    synchronized String owner(String token) { return token == null ? null : tokens.get(token); }

    Object register(Call c) {
        String phone = c.str("phone");
        if (phone.isEmpty() || c.str("password").isEmpty())
            return obj("playerId", "", "message", "Le téléphone et le mot de passe sont obligatoires.");
        if (users.containsKey(phone))
            return obj("playerId", "", "message", "Ce numéro de téléphone est déjà utilisé par un autre compte.");
        JsonObject u = new JsonObject();
        for (String k : USER_INFO) u.addProperty(k, c.str(k));
        u.addProperty("password", c.str("password"));
        addUser(u);
        return obj("playerId", s(u, "playerId"), "message", "Votre compte est créé.");
    }

    Object login(Call c) {
        JsonObject u = users.get(c.str("username"));
        if (u == null || !s(u, "password").equals(c.str("password"))) throw new HttpError(401);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "phone"));
        return obj("idToken", token);
    }

    Object restriction(Call c) {
        JsonObject u = user(c.phone);
        return obj("id", s(u, "restrictionId"), "activated", s(u, "activated"));
    }

    Object verifyAccess(Call c) {
        JsonObject u = user(c.phone);
        if (!s(u, "restrictionId").equals(c.str("id"))) return answer(false, "Restriction inconnue.");
        if (!s(u, "activated").equals("true")) return answer(true, "Aucun code d'accès n'est demandé.");
        if (!s(u, "accessKey").equals(c.str("accessKey"))) return answer(false, "Code d'accès incorrect.");
        u.addProperty("activated", "false");
        return answer(true, "Code d'accès validé.");
    }

    Object changePassword(Call c) {
        JsonObject u = user(c.phone);
        if (!s(u, "password").equals(c.str("currentPassword")))
            return answer(false, "Le mot de passe actuel est incorrect.");
        if (c.str("newPassword").length() < 6)
            return answer(false, "Le nouveau mot de passe doit avoir au moins 6 caractères.");
        u.addProperty("password", c.str("newPassword"));
        return answer(true, "Mot de passe modifié.");
    }

    Object resetPassword(Call c) {
        String email = c.str("email");
        for (JsonObject u : users.values()) {
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) {
                u.addProperty("password", String.format("%06d", random.nextInt(1000000)));
                return answer(true, "Un nouveau mot de passe a été envoyé à " + email + ".");
            }
        }
        return answer(false, "Aucun compte n'est lié à cette adresse e-mail.");
    }

    Object userInfo(Call c) {
        if (!c.arg(0).equals(c.phone)) throw new HttpError(403);
        return pick(user(c.phone), USER_INFO);
    }

    synchronized void revokeTokens(String phone) { tokens.values().removeIf(phone::equals); }

    synchronized void setRestricted(String phone, boolean activated, String accessKey) {
        JsonObject u = user(phone);
        u.addProperty("activated", String.valueOf(activated));
        u.addProperty("accessKey", accessKey);
    }

    // ---- race day (phase 2 and later)

    synchronized void closeSession(String sessionId, String finishingOrder) { throw new UnsupportedOperationException(); }

    synchronized void closeCoursePlr(String coursePlrId, String finishingOrder) { throw new UnsupportedOperationException(); }

    synchronized String addSession(String alr, int horses) { throw new UnsupportedOperationException(); }
}
