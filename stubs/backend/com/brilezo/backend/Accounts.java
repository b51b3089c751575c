// Replacement of the app's backend, for local runs and tests: accounts, sessions, roles, devices, Garmin link, dealers and messages.
package com.brilezo.backend;

import com.brilezo.backend.BackendServer.Reply;
import com.brilezo.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Pattern;

final class Accounts {
    private static final String DEALER = "Dealer";
    private static final long SESSION_MS = 30L * Json.DAY;
    private static final Pattern EMAIL = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");
    private static final String[] PROFILE = {"first_name", "last_name", "address_line_one", "address_line_two", "city", "state", "country", "gender"};

    final Seed seed;
    private final Json.Ids ids;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();        // user id -> password
    private final Map<String, String> social = new HashMap<>();           // "fb:token" / "google:token" -> user id
    private final Map<String, Object[]> sessions = new HashMap<>();       // sid -> {user id, expiry ms}
    private final Map<String, JsonObject> devices = new LinkedHashMap<>(); // device token -> {user_id, device_token, target}
    private final Map<String, JsonObject> privacy = new HashMap<>();
    private final List<JsonObject> resetRequests = new ArrayList<>();
    private final Map<String, String> garminTokens = new HashMap<>();     // oauth token -> user id
    private final Set<String> garminLinked = new HashSet<>();
    private final Map<String, Boolean> opened = new HashMap<>();          // viewer|message -> opened
    private final Set<String> deleted = new HashSet<>();                  // viewer|message

    Accounts(Seed seed, Json.Ids ids) {
        this.seed = seed;
        this.ids = ids;
        for (JsonObject u : seed.list("users")) {
            String uid = ids.use(Json.str(u, "user_id"));
            JsonObject user = Json.of("user_id", uid, "metric", Boolean.TRUE.equals(Json.bool(u, "metric")),
                "email", Json.str(u, "email"), "language_id", Json.str(u, "language_id"));
            for (String k : PROFILE) Json.put(user, k, Json.str(u, k));
            if (Json.has(u, "date_of_birth")) user.addProperty("date_of_birth", Json.date(seed.time(u, "date_of_birth")));
            JsonArray roles = new JsonArray();
            for (JsonElement rid : u.getAsJsonArray("role_ids")) {
                JsonObject role = Json.copy(seed.find("roles", "role_id", rid.getAsString()));
                if (DEALER.equals(Json.str(role, "role_name"))) Json.put(role, "dealer_id", Json.num(u, "dealer_id").intValue());
                roles.add(role);
            }
            user.add("roles", roles);
            users.put(uid, user);
            setActiveRole(user, Json.str(u, "active_role_id"));
            if (Json.has(u, "password")) setPassword(uid, Json.str(u, "password"));
        }
        for (JsonObject s : seed.list("social_logins")) {
            social.put(Json.str(s, "provider") + ":" + Json.str(s, "token"), Json.str(s, "user_id"));
        }
    }

    // ---- lookups used by the other parts --------------------------------------------------------

    String sessionUser(String sid) {
        Object[] s = sid == null ? null : sessions.get(sid);
        if (s == null) return null;
        if ((Long) s[1] < System.currentTimeMillis()) {
            sessions.remove(sid);
            return null;
        }
        return users.containsKey((String) s[0]) ? (String) s[0] : null;
    }

    JsonObject user(String uid) {
        JsonObject u = uid == null ? null : users.get(uid);
        if (u == null) throw Json.fail(404, "Unable to find user.");
        return u;
    }

    boolean metric(String uid) {
        return Boolean.TRUE.equals(Json.bool(user(uid), "metric"));
    }

    boolean isDealer(String uid) {
        return dealerRole(uid) != null;
    }

    void requireDealer(String uid) {
        if (!isDealer(uid)) throw Json.fail(403, "Only dealer staff can do this.");
    }

    Integer dealerIdOf(String uid) {
        JsonObject role = dealerRole(uid);
        Double id = role == null ? null : Json.num(role, "dealer_id");
        return id == null ? null : id.intValue();
    }

    private JsonObject dealerRole(String uid) {
        for (JsonObject role : Json.objects(user(uid), "roles")) {
            if (DEALER.equals(Json.str(role, "role_name"))) return role;
        }
        return null;
    }

    /** The User JSON the app reads; the language object is derived from language_id. */
    JsonObject userView(String uid, boolean full) {
        JsonObject u = user(uid);
        if (!full) {
            return Json.of("user_id", uid, "first_name", Json.str(u, "first_name"), "last_name", Json.str(u, "last_name"),
                "email", Json.str(u, "email"), "metric", Json.bool(u, "metric"));
        }
        JsonObject view = Json.copy(u);
        JsonObject lang = seed.find("languages", "language_id", Json.str(u, "language_id"));
        if (lang == null) lang = seed.list("languages").get(0);
        view.addProperty("language_id", Json.str(lang, "language_id"));
        view.add("language", Json.copy(lang));
        return view;
    }

    JsonObject dealer(Integer id) {
        return id == null ? null : seed.find("dealers", "id", String.valueOf(id));
    }

    JsonObject dealerView(JsonObject d) {
        JsonObject v = Json.copy(d);
        v.remove("dealer_code");
        return v;
    }

    // ---- sign-in -------------------------------------------------------------------------------

    Object login(Req r) {
        String auth = r.header("Authorization");
        String uid;
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String pair;
            try {
                pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw Json.fail(400, "Malformed Authorization header.");
            }
            int colon = pair.indexOf(':');
            uid = colon < 0 ? null : byEmail(pair.substring(0, colon));
            if (uid == null || !checkPassword(uid, pair.substring(colon + 1))) throw Json.fail(401, "Wrong email or password.");
        } else {
            String[] token = socialToken(r);
            if (token == null) throw Json.fail(400, "Sign in with Basic credentials or a fb or google token.");
            uid = social.get(token[0] + ":" + token[1]);
            if (uid == null) throw Json.fail(401, "No account is linked to this " + providerName(token[0]) + " sign-in.");
        }
        return signIn(uid, Reply.json(200, Json.of("user_id", uid)));
    }

    Object register(Req r) {
        JsonObject b = r.bodyObj();
        JsonObject policy = Json.obj(b, "privacy_policy");
        if (!Boolean.TRUE.equals(Json.bool(policy, "terms_accepted")) || !Boolean.TRUE.equals(Json.bool(policy, "age_threshold_accepted"))) {
            throw Json.fail(400, "The terms and the age requirement must be accepted.");
        }
        String[] token = socialToken(r);
        String email = Json.str(b, "email");
        if (token != null) {
            if (social.containsKey(token[0] + ":" + token[1])) {
                throw Json.fail(409, "An account is already linked to this " + providerName(token[0]) + " sign-in.");
            }
        } else {
            String password = Json.str(b, "password");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) throw Json.fail(400, "A valid email is required.");
            if (password == null || password.length() < 7) throw Json.fail(400, "The password must have at least 7 characters.");
        }
        if (email != null && byEmail(email) != null) throw Json.fail(409, "An account with this email already exists.");
        String uid = ids.next("u");
        JsonObject rider = Json.copy(seed.find("roles", "role_name", "Rider"));
        JsonObject user = Json.of("user_id", uid, "metric", false, "email", email == null ? null : email.trim(),
            "first_name", Json.str(b, "given_name"), "last_name", Json.str(b, "family_name"),
            "language_id", Json.str(seed.list("languages").get(0), "language_id"));
        JsonArray roles = new JsonArray();
        roles.add(rider);
        user.add("roles", roles);
        user.add("active_role", Json.copy(rider));
        users.put(uid, user);
        privacy.put(uid, Json.copy(policy));
        if (token != null) social.put(token[0] + ":" + token[1], uid);
        else setPassword(uid, Json.str(b, "password"));
        if (Json.has(b, "device_token")) addDevice(uid, Json.str(b, "device_token"), Json.str(b, "target"));
        return signIn(uid, Reply.json(201, userView(uid, true)));
    }

    Object logout(Req r) {
        if (r.sid != null) sessions.remove(r.sid);
        return Reply.json(200, Json.of("message", "Signed out."))
            .cookie("sid=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Max-Age=0; Path=/; HttpOnly");
    }

    Object resetPassword(Req r) {
        String email = Json.str(r.bodyObj(), "email");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) throw Json.fail(400, "A valid email is required.");
        String uid = byEmail(email);
        if (uid != null) resetRequests.add(Json.of("user_id", uid, "email", email.trim(), "date", Json.date(System.currentTimeMillis())));
        return Json.of("message", "If an account exists for " + email.trim() + ", a reset link has been sent.");
    }

    private Reply signIn(String uid, Reply reply) {
        String sid = randomToken(24);
        long expires = System.currentTimeMillis() + SESSION_MS;
        sessions.put(sid, new Object[] {uid, expires});
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return reply.cookie("sid=" + sid + "; Expires=" + f.format(new Date(expires)) + "; Max-Age=" + SESSION_MS / 1000
            + "; Path=/; HttpOnly");
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String[] socialToken(Req r) {
        for (String provider : new String[] {"fb", "google"}) {
            String t = Json.trim(r.q(provider));
            if (t != null) return new String[] {provider, t};
        }
        return null;
    }

    private static String providerName(String provider) {
        return provider.equals("fb") ? "Facebook" : "Google";
    }

    private String byEmail(String email) {
        for (JsonObject u : users.values()) {
            if (Json.same(Json.str(u, "email"), email)) return Json.str(u, "user_id");
        }
        return null;
    }

    /** Passwords are kept as given: this store lives in memory only, like the seed file they come from. */
    private void setPassword(String uid, String password) {
        passwords.put(uid, password);
    }

    private boolean checkPassword(String uid, String password) {
        return passwords.get(uid) != null && passwords.get(uid).equals(password);
    }

    // ---- profile and roles ---------------------------------------------------------------------

    /** PUT users/me: the app sends the whole User, so profile fields it leaves out are cleared. */
    Object updateMe(Req r) {
        JsonObject b = r.bodyObj();
        JsonObject u = user(r.user);
        String langId = Json.str(Json.obj(b, "language"), "language_id");
        if (langId == null) langId = Json.str(b, "language_id");
        if (langId != null) {
            if (seed.find("languages", "language_id", langId) == null) throw Json.fail(400, "Unknown language " + langId + ".");
            u.addProperty("language_id", langId);
        }
        Long dob = Json.parseDate(b.get("date_of_birth"), "date_of_birth");
        if (dob != null && dob > System.currentTimeMillis()) throw Json.fail(400, "The date of birth is in the future.");
        List<JsonObject> roles = Json.objects(b, "roles");
        JsonObject active = Json.obj(b, "active_role");
        if (active != null) roles.add(active);
        checkDealers(roles);
        u.addProperty("metric", Boolean.TRUE.equals(Json.bool(b, "metric")));
        for (String k : PROFILE) Json.put(u, k, Json.trim(Json.str(b, k)));
        Json.put(u, "date_of_birth", dob == null ? null : Json.date(dob));
        applyRoles(u, roles);
        if (active != null) setActiveRole(u, Json.str(active, "role_id"));
        return userView(r.user, true);
    }

    Object changePassword(Req r) {
        JsonObject b = r.bodyObj();
        if (!passwords.containsKey(r.user)) throw Json.fail(400, "This account signs in with Facebook or Google and has no password.");
        if (!checkPassword(r.user, Json.str(b, "old_password"))) throw Json.fail(400, "The current password is wrong.");
        String pw = Json.str(b, "new_password");
        if (pw == null || pw.length() < 7) throw Json.fail(422, "The new password must have at least 7 characters.");
        setPassword(r.user, pw);
        return Json.of("message", "Password changed.");
    }

    Object becomeDealer(Req r) {
        String code = r.q("code") == null ? "" : r.q("code").replaceAll("[\\s-]", "").toUpperCase(Locale.US);
        JsonObject dealer = null;
        for (JsonObject d : seed.list("dealers")) if (code.equals(Json.str(d, "dealer_code"))) dealer = d;
        if (dealer == null) throw Json.fail(400, "Unknown dealer code.");
        int dealerId = Json.num(dealer, "id").intValue();
        Double asked = r.qNum("dealer_id");
        if (asked != null && asked.intValue() != dealerId) throw Json.fail(400, "This code belongs to another dealer.");
        JsonObject u = user(r.user);
        JsonObject role = dealerRole(r.user);
        if (role == null) {
            role = Json.copy(seed.find("roles", "role_name", DEALER));
            u.getAsJsonArray("roles").add(role);
        }
        role.addProperty("dealer_id", dealerId);
        setActiveRole(u, Json.str(Json.obj(u, "active_role"), "role_id"));
        return userView(r.user, true);
    }

    private void checkDealers(List<JsonObject> given) {
        for (JsonObject g : given) {
            Double dealerId = Json.num(g, "dealer_id");
            if (dealerId != null && dealer(dealerId.intValue()) == null) throw Json.fail(400, "Unknown dealer " + dealerId.intValue() + ".");
        }
    }

    private void applyRoles(JsonObject u, List<JsonObject> given) {
        for (JsonObject g : given) {
            for (JsonObject held : Json.objects(u, "roles")) {
                boolean match = Json.has(g, "role_id") ? Json.same(Json.str(g, "role_id"), Json.str(held, "role_id"))
                    : Json.same(Json.str(g, "role_name"), Json.str(held, "role_name"));
                Double dealerId = Json.num(g, "dealer_id");
                if (match && dealerId != null) held.addProperty("dealer_id", dealerId.intValue());
            }
        }
        setActiveRole(u, Json.str(Json.obj(u, "active_role"), "role_id"));
    }

    /** Active role = a copy of the held role with that id (the first held role when unknown). */
    private void setActiveRole(JsonObject u, String roleId) {
        List<JsonObject> roles = Json.objects(u, "roles");
        JsonObject pick = roles.isEmpty() ? null : roles.get(0);
        for (JsonObject role : roles) if (Json.same(Json.str(role, "role_id"), roleId)) pick = role;
        Json.put(u, "active_role", Json.copy(pick));
    }

    // ---- devices and Garmin --------------------------------------------------------------------

    Object registerDevice(Req r) {
        JsonObject b = r.bodyObj();
        String token = Json.trim(Json.str(b, "device_token"));
        if (token == null) throw Json.fail(400, "device_token is required.");
        return addDevice(r.user, token, Json.str(b, "target"));
    }

    private JsonObject addDevice(String uid, String token, String target) {
        JsonObject d = Json.of("user_id", uid, "device_token", token, "target", target == null ? "android" : target);
        devices.put(token, d);
        return d;
    }

    Object garminRequest(Req r) {
        String token = randomToken(12);
        garminTokens.put(token, r.user);
        String host = r.header("Host") == null ? "127.0.0.1" : r.header("Host");
        return Json.of("url", "http://" + host + "/garmin/oauth/authorize?oauth_token=" + token, "oauth_token", token);
    }

    Object garminAuthorize(Req r) {
        String uid = garminTokens.remove(r.q("oauth_token") == null ? "" : r.q("oauth_token"));
        if (uid == null) throw Json.fail(404, "Unknown or used Garmin request token.");
        garminLinked.add(uid);
        return Reply.html("<html><body><h1>Garmin account linked</h1><p>You can close this page.</p></body></html>");
    }

    // ---- dealers -------------------------------------------------------------------------------

    Object dealerLocations(Req r) {
        Double lat = r.qNum("latitude");
        Double lng = r.qNum("longitude");
        if (lat == null || lng == null) throw Json.fail(400, "latitude and longitude are required.");
        String units = r.q("units") == null ? "MI" : r.q("units").trim().toUpperCase(Locale.US);
        if (!units.equals("MI") && !units.equals("KM")) throw Json.fail(400, "units must be KM or MI.");
        double radius = r.qNum("radius") == null ? 25 : r.qNum("radius");
        int limit = r.qNum("limit") == null ? 10 : r.qNum("limit").intValue();
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new HashMap<>();
        for (JsonObject d : seed.list("dealers")) {
            double km = greatCircleKm(lat, lng, Json.num(d, "latitude"), Json.num(d, "longitude"));
            double dist = units.equals("KM") ? km : km / Json.KM_PER_MI;
            if (dist > radius) continue;
            JsonObject v = dealerView(d);
            v.addProperty("distance", String.format(Locale.US, "%.2f", dist));
            v.addProperty("marker_units", units.equals("KM") ? "km" : "mi");
            distance.put(v, dist);
            found.add(v);
        }
        found.sort(Comparator.comparing(distance::get));
        return Json.array(limit > 0 && found.size() > limit ? found.subList(0, limit) : found);
    }

    private static double greatCircleKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- message center ------------------------------------------------------------------------

    Object inbox(Req r) {
        return messages(r.user, r.q("role_id"), new HashSet<>());
    }

    /** Dealer inbox: the dealer's own messages plus those sent to the listed customers. */
    Object dealerInbox(Req r) {
        requireDealer(r.user);
        Set<String> customers = new HashSet<>(r.qAll("user_ids"));
        customers.addAll(r.qAll("user_id"));
        return messages(r.user, r.q("role_id"), customers);
    }

    private JsonArray messages(String viewer, String roleId, Set<String> customers) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : seed.list("messages")) {
            String id = Json.str(m, "message_id");
            if (deleted.contains(viewer + "|" + id)) continue;
            boolean own = addressedTo(m, viewer) && (roleId == null || roleId.trim().isEmpty()
                || Json.str(m, "role_id") == null || roleId.trim().equals(Json.str(m, "role_id")));
            boolean customer = false;
            for (String c : recipients(m)) customer |= customers.contains(c);
            if (own || customer) out.add(messageView(m, viewer));
        }
        out.sort(Comparator.comparing((JsonObject m) -> Json.parseDate(m.get("date"), "date")).reversed());
        return Json.array(out);
    }

    Object updateMessage(Req r) {
        JsonObject m = visibleMessage(r.user, r.param(0));
        Boolean open = Json.bool(r.bodyObj(), "opened");
        if (open != null) opened.put(r.user + "|" + r.param(0), open);
        return messageView(m, r.user);
    }

    Object deleteMessage(Req r) {
        visibleMessage(r.user, r.param(0));
        deleted.add(r.user + "|" + r.param(0));
        return null;
    }

    private JsonObject visibleMessage(String viewer, String id) {
        JsonObject m = seed.find("messages", "message_id", id);
        if (m == null || deleted.contains(viewer + "|" + id) || !(addressedTo(m, viewer) || isDealer(viewer))) {
            throw Json.fail(404, "Unable to find message.");
        }
        return m;
    }

    private Set<String> recipients(JsonObject m) {
        Set<String> out = new LinkedHashSet<>();
        if (Json.has(m, "user_ids")) for (JsonElement e : m.getAsJsonArray("user_ids")) out.add(e.getAsString());
        return out;
    }

    private boolean addressedTo(JsonObject m, String uid) {
        if (Json.has(m, "user_ids") && !recipients(m).contains(uid)) return false;
        String role = Json.str(m, "role_id");
        if (role == null) return true;
        for (JsonObject held : Json.objects(user(uid), "roles")) if (role.equals(Json.str(held, "role_id"))) return true;
        return false;
    }

    private JsonObject messageView(JsonObject m, String viewer) {
        String id = Json.str(m, "message_id");
        return Json.of("message_id", id, "title", Json.str(m, "title"), "subtitle", Json.str(m, "subtitle"),
            "body", Json.str(m, "body"), "date", Json.date(seed.time(m, "date")),
            "display_title", first(Json.str(m, "display_title"), Json.str(m, "title")),
            "display_subtitle", first(Json.str(m, "display_subtitle"), Json.str(m, "subtitle")),
            "display_body", first(Json.str(m, "display_body"), Json.str(m, "body")),
            "opened", opened.getOrDefault(viewer + "|" + id, false));
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }
}
