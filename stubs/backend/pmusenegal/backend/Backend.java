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
import java.util.LinkedHashMap;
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
    static final String[] SESSION = {"id", "alr", "status", "horseNumbers", "nonRunner", "nonDeclared", "priceName",
            "stadium", "gameDate", "endTime", "programmeLink", "programmeEncoded", "quintePlus", "quartePlus",
            "quinteAmount", "quarteAmount", "tierceAmount", "code", "creationDate", "endDate", "rankResult",
            "rankCreationDate", "video"};
    static final String[] COURSE = {"id", "plrProgramId", "position", "reunion", "course", "stadium", "startTime",
            "endTime", "priceName", "gameDate", "horseNumbers", "nonRunner", "nonDeclared", "program", "jumeleOrdre",
            "status", "provider", "comment"};
    static final String[] OFFER = {"id", "name", "description", "offerType", "horseCount", "basePrice", "offerCode"};
    static final String[] COMBINATION = {"id", "combinationCode", "name", "offerId", "offerName"};
    static final String[] BET = {"id", "cc", "status", "gameCount", "playerId", "combinationId", "login",
            "gameSessionId", "basePrice", "creationDate", "amount", "offerName", "combinationName", "selectedHorse",
            "selectedXHorse", "selectedHorseCount", "won"};
    static final String[] BET_PLR = {"id", "combinationId", "selectedHorse", "selectedXHorse", "phone",
            "gameSessionPlrId", "playerId", "combinationCode", "status", "gameCount", "basePrice", "amount", "creationDate"};
    static final String[] MOVEMENT = {"id", "amount", "creationDate", "description", "movementType",
            "movementStatus", "previousBalance", "finalBalance"};
    static final String[] ALRS = {"ALR1", "ALR2", "ALR3"};

    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final List<JsonObject> platforms = new ArrayList<>(), accounts = new ArrayList<>(), movements = new ArrayList<>(),
            offers = new ArrayList<>(), combinations = new ArrayList<>(), newspapers = new ArrayList<>(),
            sessions = new ArrayList<>(), courses = new ArrayList<>(), bets = new ArrayList<>(), plrBets = new ArrayList<>();
    JsonObject plrProgram;
    /** The stand-in's own address, for the links the app opens directly (PDF files, logos). */
    private final String base;
    private final JsonObject day;
    private final Random random = new Random();
    private int nextId = 10000;

    Backend(String base) {
        this.base = base;
        try (InputStreamReader in = new InputStreamReader(
                Backend.class.getResourceAsStream("race-day.json"), StandardCharsets.UTF_8)) {
            day = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("race-day.json", e);
        }
        for (JsonElement e : day.getAsJsonArray("users")) addUser(e.getAsJsonObject().deepCopy());
        for (JsonElement e : day.getAsJsonArray("platforms")) platforms.add(e.getAsJsonObject());
        for (JsonElement e : day.getAsJsonArray("newspapers")) newspapers.add(e.getAsJsonObject());
        for (JsonElement e : day.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            offers.add(o);
            JsonArray list = o.getAsJsonArray("combinations");
            for (int i = 0; i < list.size(); i++) {
                JsonArray codeName = list.get(i).getAsJsonArray();
                combinations.add(obj("id", String.valueOf(Integer.parseInt(s(o, "id")) * 100 + i + 1),
                        "combinationCode", codeName.get(0).getAsString(), "name", codeName.get(1).getAsString(),
                        "offerId", s(o, "id"), "offerName", s(o, "name")));
            }
        }
        openDay(true);
    }

    /** Opens the day's sessions and PLR courses from the data file: all of them the first time, today's after. */
    private void openDay(boolean first) {
        LocalDate today = LocalDate.now();
        JsonObject prog = day.getAsJsonObject("plrProgram");
        plrProgram = obj("id", first ? s(prog, "id") : newId(), "name", s(prog, "name"), "endDate", today + "T23:59:00");
        plrProgram.addProperty("program", base + "files/programme-plr.pdf");
        for (JsonElement e : day.getAsJsonArray("sessions")) {
            JsonObject f = e.getAsJsonObject();
            int ago = f.get("daysAgo").getAsInt();
            if (first || ago == 0) openSession(f, first ? s(f, "id") : newId(), today.minusDays(ago).toString(), f.get("horses").getAsInt());
        }
        for (JsonElement e : day.getAsJsonArray("courses")) {
            JsonObject f = e.getAsJsonObject();
            int ago = f.get("daysAgo").getAsInt();
            if (!first && ago != 0) continue;
            JsonObject c = pick(f, COURSE);
            if (!first) c.addProperty("id", newId());
            if (ago == 0) c.addProperty("plrProgramId", s(plrProgram, "id"));
            c.addProperty("gameDate", today.minusDays(ago).toString());
            c.addProperty("endTime", s(f, "startTime"));
            c.addProperty("horseNumbers", numbers(f.get("horses").getAsInt()));
            c.addProperty("status", "STARTED");
            c.addProperty("program", base + "files/programme-plr-" + s(c, "id") + ".pdf");
            courses.add(c);
            if (!s(f, "result").isEmpty()) closeCoursePlr(s(c, "id"), s(f, "result"));
        }
        for (JsonElement e : day.getAsJsonArray("sessions")) {
            JsonObject f = e.getAsJsonObject();
            if (first && !s(f, "result").isEmpty()) closeSession(s(f, "id"), s(f, "result"));
        }
    }

    private JsonObject openSession(JsonObject f, String id, String date, int horses) {
        JsonObject x = pick(f, SESSION);
        x.addProperty("id", id);
        x.addProperty("status", "STARTED");
        x.addProperty("gameDate", date);
        x.addProperty("horseNumbers", numbers(horses));
        x.addProperty("programmeLink", "programme-" + id + ".pdf");
        x.addProperty("code", s(f, "alr") + "-" + date);
        x.addProperty("creationDate", date + "T08:00:00");
        x.addProperty("endDate", date + "T" + s(f, "endTime") + ":00");
        sessions.add(x);
        return x;
    }

    static String numbers(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 1; i <= n; i++) b.append(i == 1 ? "" : ";").append(i);
        return b.toString();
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

    // ---- the day's load

    private boolean isToday(JsonObject o) { return s(o, "gameDate").equals(today()); }

    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (s(o, "id").equals(id)) return o;
        return null;
    }

    static JsonArray list(List<JsonObject> items, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(pick(o, keys));
        return a;
    }

    /** A phone in a path or body must be the token owner's. */
    private static void self(Call c, String phone) {
        if (!phone.isEmpty() && !phone.equals(c.phone)) throw new HttpError(403);
    }

    /** Today's session of each ALR slot (the last one opened); opens a new day when today has none. */
    List<JsonObject> currentSessions() {
        if (sessions.stream().noneMatch(this::isToday)) openDay(false);
        List<JsonObject> out = new ArrayList<>();
        for (String alr : ALRS) {
            JsonObject last = null;
            for (JsonObject x : sessions) if (isToday(x) && s(x, "alr").equals(alr) && !s(x, "status").equals("CANCELLED")) last = x;
            if (last != null) out.add(last);
        }
        return out;
    }

    List<JsonObject> todayCourses() {
        currentSessions();
        return courses.stream().filter(this::isToday).toList();
    }

    Object load(Call c) {
        self(c, c.arg(0));
        List<JsonObject> current = currentSessions();
        List<String> ids = current.stream().map(x -> s(x, "id")).toList();
        JsonObject out = new JsonObject();
        out.add("sessionData", list(current, SESSION));
        out.add("offerData", list(offers, OFFER));
        out.add("combinationData", list(combinations, COMBINATION));
        out.add("betData", list(bets.stream().filter(b -> s(b, "phone").equals(c.phone)
                && ids.contains(s(b, "gameSessionId"))).toList(), BET));
        JsonArray papers = new JsonArray();
        for (JsonObject n : newspapers) {
            JsonObject p = pick(n, "id", "category", "newspaperType", "name");
            p.addProperty("creationDate", today() + "T08:00:00");
            p.addProperty("fileLink", base + "files/" + s(n, "file"));
            papers.add(p);
        }
        out.add("newspaperData", papers);
        return out;
    }

    Object loadPlr(Call c) {
        self(c, c.arg(0));
        List<JsonObject> today = todayCourses();
        List<String> ids = today.stream().map(x -> s(x, "id")).toList();
        List<JsonObject> plrOffers = offers.stream().filter(o -> s(o, "offerType").equals("PLR")).toList();
        List<String> offerIds = plrOffers.stream().map(o -> s(o, "id")).toList();
        JsonObject out = new JsonObject();
        out.add("betPlrs", list(plrBets.stream().filter(b -> s(b, "phone").equals(c.phone)
                && ids.contains(s(b, "gameSessionPlrId"))).toList(), BET_PLR));
        out.add("combinationData", list(combinations.stream().filter(x -> offerIds.contains(s(x, "offerId"))).toList(), COMBINATION));
        out.add("gameSessionPlrs", list(today, COURSE));
        out.add("offerData", list(plrOffers, OFFER));
        out.add("plrProgram", plrProgram);
        return out;
    }

    // ---- wallet

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String fmt(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    /** Records a wallet movement; a SUCCESS one is booked at once. */
    JsonObject move(JsonObject u, String type, String status, double amount, String description) {
        JsonObject m = obj("id", newId(), "phone", s(u, "phone"), "amount", fmt(amount), "creationDate", now(),
                "description", description, "movementType", type, "movementStatus", status,
                "previousBalance", s(u, "balance"), "finalBalance", s(u, "balance"));
        movements.add(m);
        if (status.equals("SUCCESS")) book(u, m);
        return m;
    }

    /** Moves the balance by the movement: DEPOSIT and GAIN credit, WITHDRAWAL and BET debit. */
    private static void book(JsonObject u, JsonObject m) {
        double before = num(s(u, "balance")), amount = num(s(m, "amount"));
        String type = s(m, "movementType");
        double after = before + (type.equals("DEPOSIT") || type.equals("GAIN") ? amount : -amount);
        u.addProperty("balance", fmt(after));
        m.addProperty("movementStatus", "SUCCESS");
        m.addProperty("previousBalance", fmt(before));
        m.addProperty("finalBalance", fmt(after));
    }

    private JsonObject movement(String phone, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject m : movements) if (s(m, "phone").equals(phone) && s(m, key).equals(value)) return m;
        return null;
    }

    private void account(JsonObject u, JsonObject platform, String number) {
        for (JsonObject a : accounts)
            if (s(a, "numbersUserPhone").equals(s(u, "phone")) && s(a, "paymentPlatformId").equals(s(platform, "id"))
                    && s(a, "accountNumber").equals(number)) return;
        accounts.add(obj("id", newId(), "paymentPlatformId", s(platform, "id"), "accountNumber", number,
                "numbersUserPhone", s(u, "phone"), "paymentPlatformName", s(platform, "name")));
    }

    Object balance(Call c) {
        JsonObject u = user(c.phone);
        self(c, c.str("phone"));
        if (!s(u, "password").equals(c.str("password"))) return answer(false, "Le mot de passe est incorrect.");
        return answer(true, s(u, "balance"));
    }

    Object history(Call c) {
        self(c, c.arg(0));
        List<JsonObject> mine = new ArrayList<>(movements.stream().filter(m -> s(m, "phone").equals(c.phone)).toList());
        java.util.Collections.reverse(mine);
        return list(mine, MOVEMENT);
    }

    Object playerAccounts(Call c) {
        self(c, c.arg(0));
        return list(accounts.stream().filter(a -> s(a, "numbersUserPhone").equals(c.phone)).toList(),
                "id", "paymentPlatformId", "accountNumber", "numbersUserPhone", "paymentPlatformName");
    }

    Object platformList(Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject p : platforms) a.add(obj("id", s(p, "id"), "name", s(p, "name"), "logo", base + "files/logo-" + s(p, "id") + ".png"));
        return a;
    }

    Object recharge(Call c) {
        JsonObject u = user(c.phone);
        self(c, c.str("login"));
        JsonObject m = movement(c.phone, "idempotencyId", c.str("idempotencyId"));
        JsonObject p = find(platforms, c.str("paymentPlatformId"));
        if (m == null) {
            double amount = num(c.str("amount"));
            if (p == null) return answer(false, "Choisissez une plateforme de paiement.");
            if (c.str("phone").isEmpty()) return answer(false, "Le numéro de téléphone à débiter est obligatoire.");
            if (!(amount > 0)) return answer(false, "Le montant est invalide.");
            if (!s(u, "password").equals(c.str("password"))) return answer(false, "Le mot de passe est incorrect.");
            if (s(p, "name").contains("Orange") && c.str("otp").isEmpty()) return answer(false, "Le code OTP Orange Money est obligatoire.");
            m = move(u, "DEPOSIT", "CREATED", amount, "Rechargement " + s(p, "name") + " depuis le " + c.str("phone"));
            m.addProperty("operationRef", "OP" + s(m, "id"));
            m.addProperty("idempotencyId", c.str("idempotencyId"));
            m.addProperty("platform", s(p, "name"));
            account(u, p, c.str("phone"));
        }
        String name = s(m, "platform");
        JsonObject a = answer(true, "Demande de rechargement de " + s(m, "amount") + " FCFA enregistrée.");
        a.addProperty("operationRef", s(m, "operationRef"));
        a.addProperty("reference", s(m, "operationRef"));
        a.addProperty("transactionRef", "TR" + s(m, "id"));
        a.addProperty("amount", s(m, "amount"));
        a.addProperty("providerName", name);
        a.addProperty("validationType", name.contains("Orange") ? "OTP" : name.contains("Wave") ? "URL" : "CODE");
        if (name.contains("Wave")) a.addProperty("paymentUrl", base + "pay/" + s(m, "operationRef"));
        return a;
    }

    /** Completes a top-up order: the deposit succeeds and the wallet is credited. */
    Object rechargeStatus(Call c) {
        JsonObject m = movement(c.phone, "operationRef", c.arg(0));
        if (m == null) return answer(false, "Référence de rechargement inconnue.");
        if (s(m, "movementStatus").equals("CREATED")) book(user(c.phone), m);
        return answer(true, "Votre compte a été rechargé de " + s(m, "amount") + " FCFA.");
    }

    Object withdraw(Call c) {
        JsonObject u = user(c.phone);
        self(c, c.str("login"));
        JsonObject m = movement(c.phone, "idempotencyId", c.str("idempotencyId"));
        if (m != null) return answer(true, "Retrait de " + s(m, "amount") + " FCFA effectué.");
        JsonObject p = find(platforms, c.str("paymentPlatformId"));
        double amount = num(c.str("amount"));
        if (p == null) return answer(false, "Choisissez une plateforme de paiement.");
        if (c.str("phone").isEmpty()) return answer(false, "Le numéro de téléphone à créditer est obligatoire.");
        if (!(amount > 0)) return answer(false, "Le montant est invalide.");
        if (!s(u, "password").equals(c.str("password"))) return answer(false, "Le mot de passe est incorrect.");
        if (amount > num(s(u, "balance")))
            return answer(false, "Solde insuffisant : votre solde est de " + s(u, "balance") + " FCFA.");
        m = move(u, "WITHDRAWAL", "SUCCESS", amount, "Retrait " + s(p, "name") + " vers le " + c.str("phone"));
        m.addProperty("idempotencyId", c.str("idempotencyId"));
        account(u, p, c.str("phone"));
        return answer(true, "Retrait de " + s(m, "amount") + " FCFA effectué vers le " + c.str("phone") + ".");
    }

    // ---- bets

    private static List<Integer> ints(String list) {
        List<Integer> out = new ArrayList<>();
        for (String t : list.split(";")) if (!t.trim().isEmpty()) out.add(Integer.parseInt(t.trim()));
        return out;
    }

    /** Reads a ';' list of horses (0 for X) into `into`; returns a refusal message or null. */
    private static String horses(String list, boolean x, JsonObject race, List<Integer> into) {
        List<Integer> all = ints(s(race, "horseNumbers")), out = ints(s(race, "nonRunner"));
        out.addAll(ints(s(race, "nonDeclared")));
        for (String t : list.split(";")) {
            t = t.trim();
            if (t.isEmpty()) continue;
            if (x && t.equalsIgnoreCase("X")) { into.add(0); continue; }
            int h;
            try { h = Integer.parseInt(t); } catch (NumberFormatException e) { return "Cheval inconnu : " + t + "."; }
            if (!all.contains(h)) return "Le cheval numéro " + h + " ne court pas dans cette course.";
            if (out.contains(h)) return "Le cheval numéro " + h + " est non partant.";
            if (into.contains(h)) return "Le cheval numéro " + h + " est déjà choisi.";
            into.add(h);
        }
        return null;
    }

    /** The tickets of a selection on a race, or a refusal message. */
    @SuppressWarnings("unchecked")
    Object tickets(JsonObject race, JsonObject combo, String selected, String associates, String cc) {
        JsonObject offer = find(offers, s(combo, "offerId"));
        String code = s(combo, "combinationCode"), offerCode = s(offer, "offerCode");
        List<Integer> chosen = new ArrayList<>(), assoc = new ArrayList<>();
        String err = horses(selected, code.contains("CHAMP"), race, chosen);
        // only a champ réduit has associates; a champ total's modification sends the other runners there
        if (err == null && code.endsWith("CHAMP_REDUIT")) err = horses(associates, false, race, assoc);
        if (err != null) return err;
        for (int h : assoc) if (chosen.contains(h)) return "Le cheval numéro " + h + " est déjà dans la combinaison.";
        int k = Integer.parseInt(s(offer, "horseCount"));
        if (offerCode.equals("ALR_MULTI")) {
            k = chosen.size();
            if (k < 4 || k > 7) return "Le multi se joue avec 4 à 7 chevaux.";
        }
        List<Integer> field = ints(s(race, "horseNumbers"));
        field.removeAll(ints(s(race, "nonRunner")));
        field.removeAll(ints(s(race, "nonDeclared")));
        Object t = Tickets.expand(offerCode, code, k, chosen, assoc, field, "true".equals(cc));
        return t instanceof List && ((List<int[]>) t).isEmpty() ? "Combinaison invalide." : t;
    }

    @SuppressWarnings("unchecked")
    private List<int[]> ticketsOf(JsonObject bet, JsonObject race) {
        Object t = tickets(race, find(combinations, s(bet, "combinationId")), s(bet, "selectedHorse"), s(bet, "selectedXHorse"), s(bet, "cc"));
        return t instanceof List ? (List<int[]>) t : List.of();
    }

    private static String games(Call c) {
        try {
            return String.valueOf(Math.max(1, Integer.parseInt(c.str("gameCount"))));
        } catch (NumberFormatException e) {
            return "1";
        }
    }

    /** Checks a bet on an open race; stores it and debits the wallet, or answers the refusal. */
    private JsonObject place(Call c, JsonObject race, String type, String raceKey, List<JsonObject> store) {
        JsonObject u = user(c.phone);
        JsonObject combo = find(combinations, c.str("combinationId"));
        JsonObject offer = combo == null ? null : find(offers, s(combo, "offerId"));
        if (offer == null || !s(offer, "offerType").equals(type)
                || (type.equals("PLR") && !c.str("offerCode").isEmpty() && !c.str("offerCode").equals(s(offer, "offerCode"))))
            return answer(false, "Combinaison inconnue.");
        Object t = tickets(race, combo, c.str("selectedHorse"), c.str("selectedXHorse"), c.str("cc"));
        if (t instanceof String msg) return answer(false, msg);
        double amount = num(c.str("amount"));
        if (!(amount > 0)) return answer(false, "Le montant du pari est invalide.");
        if (amount > num(s(u, "balance")))
            return answer(false, "Votre solde (" + s(u, "balance") + " FCFA) est insuffisant pour ce pari.");
        List<Integer> chosen = new ArrayList<>();
        horses(c.str("selectedHorse"), true, race, chosen);
        chosen.removeIf(h -> h == 0);
        JsonObject b = obj("id", newId(), "cc", String.valueOf("true".equals(c.str("cc"))), "status", "PENDING",
                "gameCount", games(c), "playerId", s(u, "playerId"), "combinationId", s(combo, "id"), "login", c.phone,
                "phone", c.phone, raceKey, s(race, "id"), "basePrice", s(offer, "basePrice"), "creationDate", now(),
                "amount", fmt(amount), "offerName", s(offer, "name"), "offerCode", s(offer, "offerCode"),
                "combinationName", s(combo, "name"), "combinationCode", s(combo, "combinationCode"),
                "selectedHorse", c.str("selectedHorse"), "selectedXHorse", c.str("selectedXHorse"),
                "selectedHorseCount", String.valueOf(chosen.size()), "won", "0");
        store.add(b);
        move(u, "BET", "SUCCESS", amount, "Pari " + s(combo, "name") + " n° " + s(b, "id"));
        return b;
    }

    private boolean open(JsonObject race) { return race != null && s(race, "status").equals("STARTED") && isToday(race); }

    Object bet(Call c) {
        self(c, c.str("login"));
        JsonObject x = find(sessions, c.str("gameSessionId"));
        if (!open(x) || !currentSessions().contains(x)) {
            JsonObject a = answer(false, "Cette session de jeu est fermée, une nouvelle session est disponible.");
            a.addProperty("newSession", "true");
            return a;
        }
        JsonObject b = place(c, x, "ALR", "gameSessionId", bets);
        if (s(b, "message").length() > 0) {
            b.addProperty("newSession", "false");
            return b;
        }
        JsonObject a = pick(b, BET);
        a.addProperty("status", "true");
        a.addProperty("newSession", "false");
        a.addProperty("message", "Votre pari n° " + s(b, "id") + " est enregistré.");
        return a;
    }

    Object betHistory(Call c) {
        self(c, c.str("phone"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bets) {
            JsonObject x = find(sessions, s(b, "gameSessionId"));
            if (s(b, "phone").equals(c.phone) && s(x, "gameDate").equals(c.str("gameDate"))
                    && (c.str("alr").isEmpty() || s(x, "alr").equals(c.str("alr")))) out.add(0, b);
        }
        return list(out, BET);
    }

    private JsonObject ownBet(List<JsonObject> store, String id, String phone) {
        JsonObject b = find(store, id);
        if (b == null || !s(b, "phone").equals(phone)) throw new HttpError(404);
        return b;
    }

    Object betToUpdate(Call c) {
        JsonObject b = ownBet(bets, c.arg(0), c.phone);
        JsonObject x = find(sessions, s(b, "gameSessionId"));
        return obj("id", s(b, "id"), "selectedHorse", s(b, "selectedHorse"), "selectedXHorse", s(b, "selectedXHorse"),
                "gameSessionHorses", s(x, "horseNumbers"), "nonDeclared", s(x, "nonDeclared"), "nonRunners", s(x, "nonRunner"),
                "alr", s(x, "alr"), "closedHorse", s(x, "endTime"), "gameDate", s(x, "gameDate"),
                "combinationCode", s(b, "combinationCode"), "combinationName", s(b, "combinationName"),
                "gameSessionId", s(x, "id"), "offerCode", s(b, "offerCode"));
    }

    Object updateBet(Call c) {
        self(c, c.str("login"));
        JsonObject b = find(bets, c.str("id"));
        if (b == null || !s(b, "phone").equals(c.phone)) return answer(false, "Pari introuvable.");
        JsonObject x = find(sessions, s(b, "gameSessionId"));
        if (!open(x) || !currentSessions().contains(x))
            return answer(false, "La session de ce pari est fermée : il ne peut plus être modifié.");
        Object t = tickets(x, find(combinations, s(b, "combinationId")), c.str("selectedHorse"), c.str("selectedXHorse"), s(b, "cc"));
        if (t instanceof String msg) return answer(false, msg);
        if (((List<?>) t).size() != ticketsOf(b, x).size())
            return answer(false, "La nouvelle combinaison doit avoir le même nombre de chevaux que l'ancienne.");
        b.addProperty("selectedHorse", c.str("selectedHorse"));
        b.addProperty("selectedXHorse", c.str("selectedXHorse"));
        return answer(true, "Votre combinaison a été modifiée.");
    }

    Object betGains(Call c) {
        JsonArray gains = ownBet(bets, c.arg(0), c.phone).getAsJsonArray("gains");
        JsonArray out = new JsonArray();
        if (gains != null) for (JsonElement g : gains)
            out.add(pick(g.getAsJsonObject(), "id", "betId", "amount", "combination", "gainType", "phone", "player", "winningCount"));
        return out;
    }

    Object betPlr(Call c) {
        self(c, c.str("phone"));
        JsonObject course = find(courses, c.str("gameSessionPlrId"));
        if (!open(course)) return answer(false, "Cette course est fermée aux paris.");
        JsonObject b = place(c, course, "PLR", "gameSessionPlrId", plrBets);
        if (s(b, "message").length() > 0) return b;
        JsonObject a = answer(true, "Votre pari n° " + s(b, "id") + " est enregistré.");
        a.addProperty("id", s(b, "id"));
        return a;
    }

    Object betsPlr(Call c) {
        self(c, c.str("phone"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : plrBets) {
            JsonObject x = find(courses, s(b, "gameSessionPlrId"));
            if (s(b, "phone").equals(c.phone) && s(x, "gameDate").equals(c.str("gameDate"))
                    && (c.str("position").isEmpty() || s(x, "position").equals(c.str("position")))) out.add(0, b);
        }
        return list(out, BET_PLR);
    }

    Object betPlrGains(Call c) {
        JsonArray gains = ownBet(plrBets, c.arg(0), c.phone).getAsJsonArray("gains");
        JsonArray out = new JsonArray();
        if (gains != null) for (JsonElement g : gains)
            out.add(pick(g.getAsJsonObject(), "amount", "combinationCode", "gainType", "offerCode", "winningCount"));
        return out;
    }

    // ---- results (the back office closes races with their finishing order)

    private static int[] order(String finishingOrder, int min) {
        int[] o = ints(finishingOrder.split("#")[0]).stream().mapToInt(Integer::intValue).toArray();
        if (o.length < min) throw new IllegalArgumentException("a finishing order needs " + min + " horses: " + finishingOrder);
        return o;
    }

    synchronized void closeSession(String sessionId, String finishingOrder) {
        JsonObject x = find(sessions, sessionId);
        if (x == null) throw new IllegalArgumentException("unknown session " + sessionId);
        int[] o = order(finishingOrder, 5);
        x.addProperty("status", "CLOSED");
        x.addProperty("rankResult", finishingOrder);
        x.addProperty("rankCreationDate", now());
        x.add("payouts", settle(x, bets, "gameSessionId", "ALR", o));
    }

    synchronized void closeCoursePlr(String coursePlrId, String finishingOrder) {
        JsonObject x = find(courses, coursePlrId);
        if (x == null) throw new IllegalArgumentException("unknown course " + coursePlrId);
        int[] o = order(finishingOrder, 3);
        x.addProperty("status", "CLOSED");
        x.addProperty("result", finishingOrder);
        x.add("payouts", settle(x, plrBets, "gameSessionPlrId", "PLR", o));
    }

    /**
     * Pays the race's bets: per offer, the pool (seed + stakes) times the category's share, divided
     * among the winning base stakes (at least one), is the payout of one base stake. Winning bets
     * become "WIN" and are credited; the others "LOST". Answers the payouts by offer code.
     */
    private JsonObject settle(JsonObject race, List<JsonObject> store, String raceKey, String type, int[] o) {
        JsonObject payouts = new JsonObject();
        for (JsonObject offer : offers) {
            if (!s(offer, "offerType").equals(type)) continue;
            String code = s(offer, "offerCode");
            JsonObject shares = offer.getAsJsonObject("shares");
            List<JsonObject> mine = store.stream().filter(b -> s(b, raceKey).equals(s(race, "id"))
                    && s(b, "offerCode").equals(code)).toList();
            double pool = num(s(offer, "pool"));
            Map<String, Integer> units = new HashMap<>();
            List<Map<String, Integer>> wins = new ArrayList<>();
            for (JsonObject b : mine) {
                pool += num(s(b, "amount"));
                Map<String, Integer> w = new LinkedHashMap<>();
                int games = Integer.parseInt(s(b, "gameCount"));
                for (int[] t : ticketsOf(b, race))
                    for (String cat : Tickets.score(code, s(b, "combinationCode"), t, o))
                        if (shares.has(cat)) { w.merge(cat, games, Integer::sum); units.merge(cat, games, Integer::sum); }
                wins.add(w);
            }
            JsonObject pay = new JsonObject();
            for (Map.Entry<String, JsonElement> e : shares.entrySet())
                pay.addProperty(e.getKey(), fmt(Math.floor(e.getValue().getAsDouble() * pool / Math.max(1, units.getOrDefault(e.getKey(), 0)))));
            payouts.add(code, pay);
            for (int i = 0; i < mine.size(); i++) {
                JsonObject b = mine.get(i);
                JsonArray gains = new JsonArray();
                double total = 0;
                for (Map.Entry<String, Integer> w : wins.get(i).entrySet()) {
                    double amount = w.getValue() * num(s(pay, w.getKey()));
                    total += amount;
                    gains.add(obj("id", newId(), "betId", s(b, "id"), "gainType", w.getKey(), "winningCount", String.valueOf(w.getValue()),
                            "amount", fmt(amount), "combination", s(b, "selectedHorse"), "combinationCode", s(b, "combinationCode"),
                            "offerCode", code, "phone", s(b, "phone"), "player", s(b, "playerId")));
                }
                b.add("gains", gains);
                b.addProperty("won", fmt(total));
                b.addProperty("status", total > 0 ? "WIN" : "LOST");
                if (total > 0) move(user(s(b, "phone")), "GAIN", "SUCCESS", total, "Gain du pari n° " + s(b, "id"));
            }
        }
        return payouts;
    }

    synchronized void declareNonRunners(String sessionId, String horses) {
        JsonObject x = find(sessions, sessionId);
        if (x == null) throw new IllegalArgumentException("unknown session " + sessionId);
        x.addProperty("nonRunner", horses);
    }

    /** Calls off an ALR session: it leaves the day's load and its pending bets are refunded. */
    synchronized void cancelSession(String sessionId) {
        JsonObject x = find(sessions, sessionId);
        if (x == null) throw new IllegalArgumentException("unknown session " + sessionId);
        x.addProperty("status", "CANCELLED");
        for (JsonObject b : bets) {
            if (!s(b, "gameSessionId").equals(sessionId) || !s(b, "status").equals("PENDING")) continue;
            b.addProperty("status", "CANCELLED");
            move(user(s(b, "phone")), "DEPOSIT", "SUCCESS", num(s(b, "amount")), "Remboursement du pari n° " + s(b, "id"));
        }
    }

    synchronized String addSession(String alr, int horses) {
        currentSessions();
        JsonObject tpl = null;
        for (JsonElement e : day.getAsJsonArray("sessions")) if (tpl == null || s(e.getAsJsonObject(), "alr").equals(alr)) tpl = e.getAsJsonObject();
        JsonObject f = tpl.deepCopy();
        f.addProperty("alr", alr);
        return s(openSession(f, newId(), today(), horses), "id");
    }

    /** A block of payouts of one offer: the app's key for each category, "0" where the offer has none. */
    private JsonObject block(JsonObject race, String offerCode, String name, String... keyCategory) {
        JsonObject offer = offers.stream().filter(o -> s(o, "offerCode").equals(offerCode)).findFirst().orElseThrow();
        JsonObject pay = race.getAsJsonObject("payouts").getAsJsonObject(offerCode);
        JsonObject out = obj("offerId", s(offer, "id"), "offerName", name);
        for (int i = 0; i < keyCategory.length; i += 2)
            out.addProperty(keyCategory[i], pay.has(keyCategory[i + 1]) ? s(pay, keyCategory[i + 1]) : "0");
        return out;
    }

    private static final String[] ORDERED = {"orderAmount", "ORDRE", "messAmount", "DESORDRE", "comingQuarte", "COMING_QUARTE",
            "comingTierce", "COMING_TIERCE", "comingCouple", "COMING_COUPLE", "comingSimple", "COMING_SIMPLE"};
    private static final String[] QUARTE = {"orderAmount", "ORDRE", "messAmount", "DESORDRE", "comingTierce", "COMING_TIERCE",
            "comingCouple", "COMING_COUPLE", "comingSimple", "COMING_SIMPLE"};
    private static final String[] TIERCE = {"orderAmount", "ORDRE", "messAmount", "DESORDRE"};
    private static final String[] COUPLE = {"cg", "GAGNANT", "cpA", "PLACE_A", "cpB", "PLACE_B", "cpC", "PLACE_C"};
    private static final String[] SIMPLE = {"pg", "GAGNANT", "pA", "PLACE_A", "pB", "PLACE_B", "pC", "PLACE_C"};
    private static final String[] MULTI = {"multi4", "MULTI_4", "multi5", "MULTI_5", "multi6", "MULTI_6", "multi7", "MULTI_7"};

    Object reports(Call c) {
        JsonObject x = find(sessions, c.arg(0));
        if (x == null) throw new HttpError(404);
        JsonObject out = obj("gameSessionId", s(x, "id"));
        if (!x.has("payouts")) return out;
        out.add("gainQuinte", block(x, "ALR_QUINTE", "Quinté", ORDERED));
        out.add("gainQuarte", block(x, "ALR_QUARTE", "Quarté", QUARTE));
        out.add("gainTierce", block(x, "ALR_TIERCE", "Tiercé", TIERCE));
        out.add("gainCoupleForm", block(x, "ALR_COUPLE", "Couplé", COUPLE));
        out.add("gainMulti", block(x, "ALR_MULTI", "Multi 4 à 7", MULTI));
        out.add("gainPariSimple", block(x, "ALR_PARI_SIMPLE", "Pari Simple", SIMPLE));
        return out;
    }

    Object resultsReports(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject x : sessions) {
            if (!x.has("payouts") || !s(x, "gameDate").equals(c.str("gameDate"))
                    || (!c.str("alr").isEmpty() && !s(x, "alr").equals(c.str("alr")))) continue;
            JsonObject list = new JsonObject();
            JsonArray rows = new JsonArray();
            rows.add(block(x, "ALR_QUINTE", "Quinté", ORDERED));
            rows.add(block(x, "ALR_QUARTE", "Quarté", ORDERED));
            rows.add(block(x, "ALR_TIERCE", "Tiercé", ORDERED));
            list.add("rows", rows);
            list.add("gainCoupleRow", block(x, "ALR_COUPLE", "Couplé", COUPLE));
            list.add("gainMultiRow", block(x, "ALR_MULTI", "Multi 4 à 7", MULTI));
            list.add("gainPariSimpleRow", block(x, "ALR_PARI_SIMPLE", "Pari Simple", SIMPLE));
            JsonObject r = pick(x, "alr", "gameDate", "rankResult");
            r.add("gainList", list);
            out.add(r);
        }
        return out;
    }

    Object resultReportPlr(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject x : courses) {
            if (!x.has("payouts") || !s(x, "gameDate").equals(c.str("gameDate"))
                    || (!c.str("position").isEmpty() && !s(x, "position").equals(c.str("position")))) continue;
            JsonObject r = pick(x, "position", "reunion", "course", "stadium", "result");
            r.addProperty("startCourse", s(x, "startTime"));
            JsonObject p = x.getAsJsonObject("payouts");
            JsonObject trio = p.getAsJsonObject("TRIO"), jumele = p.getAsJsonObject("JUMELE"), simple = p.getAsJsonObject("PLR_PARI_SIMPLE");
            r.addProperty("trioGagnant", s(trio, "GAGNANT"));
            r.addProperty("jumeleGagnant", s(jumele, "GAGNANT"));
            r.addProperty("jumelePlaceA", s(jumele, "PLACE_A"));
            r.addProperty("jumelePlaceB", s(jumele, "PLACE_B"));
            r.addProperty("jumelePlaceC", s(jumele, "PLACE_C"));
            if (s(x, "jumeleOrdre").equals("true")) r.addProperty("jumeleVenant", s(jumele, "ORDRE"));
            r.addProperty("pariSimpleGagnant", s(simple, "GAGNANT"));
            r.addProperty("pariSimplePlaceA", s(simple, "PLACE_A"));
            r.addProperty("pariSimplePlaceB", s(simple, "PLACE_B"));
            r.addProperty("pariSimplePlaceC", s(simple, "PLACE_C"));
            out.add(r);
        }
        return out;
    }

    Object runnerResults(Call c) {
        JsonArray out = new JsonArray();
        for (String key : new String[]{"alr1Id", "alr2Id", "alr3Id"}) {
            JsonObject x = find(sessions, c.str(key));
            if (x != null) out.add(obj("gameSessionId", s(x, "id"), "result", s(x, "rankResult")));
        }
        return out;
    }

    Object nonRunners(Call c) {
        JsonObject x = find(sessions, c.arg(0));
        if (x == null) throw new HttpError(404);
        return obj("non_partant", s(x, "nonRunner"));
    }

    Object winnings(Call c) {
        self(c, c.arg(0));
        JsonObject out = obj("amountAlr1", "0", "amountAlr2", "0", "gameSessionIdAlr1", "", "gameSessionIdAlr2", "");
        for (JsonObject x : currentSessions()) {
            String n = s(x, "alr").substring(3);
            if (n.equals("3")) continue;
            double sum = 0;
            for (JsonObject b : bets)
                if (s(b, "phone").equals(c.phone) && s(b, "gameSessionId").equals(s(x, "id"))) sum += num(s(b, "won"));
            out.addProperty("amountAlr" + n, fmt(sum));
            out.addProperty("gameSessionIdAlr" + n, s(x, "id"));
        }
        return out;
    }

    Object programme(Call c) {
        for (JsonObject x : sessions)
            if (s(x, "programmeLink").equals(c.str("filename"))) return String.join("\n", Documents.programme(x));
        throw new HttpError(404);
    }

    Object videoUrls(Call c) {
        JsonObject v = pick(day.getAsJsonObject("video"), "id", "alr", "url");
        v.addProperty("lastUpdate", now());
        return v;
    }

    /** Files the app opens by URL: PDF programmes and newspapers, platform logos. */
    Object file(Call c) {
        String name = c.arg(0);
        if (name.equals("programme-plr.pdf")) {
            List<String> lines = new ArrayList<>(List.of(s(plrProgram, "name") + " - " + today(), ""));
            for (JsonObject x : todayCourses()) { lines.addAll(Documents.programme(x)); lines.add(""); }
            return Documents.pdf(lines);
        }
        for (JsonObject x : courses)
            if (name.equals("programme-plr-" + s(x, "id") + ".pdf")) return Documents.pdf(Documents.programme(x));
        for (JsonObject x : sessions)
            if (name.equals(s(x, "programmeLink"))) return Documents.pdf(Documents.programme(x));
        for (JsonObject n : newspapers) {
            if (!name.equals(s(n, "file"))) continue;
            List<String> lines = new ArrayList<>(List.of(s(n, "name") + " - " + today(), ""));
            for (JsonObject x : currentSessions()) lines.addAll(Documents.programme(x));
            return Documents.pdf(lines);
        }
        for (JsonObject p : platforms)
            if (name.equals("logo-" + s(p, "id") + ".png")) return Documents.png(Integer.parseInt(s(p, "id")));
        throw new HttpError(404);
    }

    Object payment(Call c) {
        for (JsonObject m : movements)
            if (s(m, "operationRef").equals(c.arg(0)))
                return "Paiement " + s(m, "platform") + " de " + s(m, "amount") + " FCFA, référence " + c.arg(0) + " : " + s(m, "movementStatus");
        throw new HttpError(404);
    }
}
