// Replacement of the app's backend, for local runs and tests: the HTTP server on 127.0.0.1 and its routes.
package com.brilezo.backend;

import com.brilezo.backend.Json.ApiException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every endpoint the app calls, at the host root, from in-memory state built from seed.json.
 * Usage: {@code java com.brilezo.backend.BackendServer <port>}, or {@link #start(int)} from tests (0 = any free port).
 */
public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    final Accounts accounts;
    final Garage garage;
    final Rides rides;
    volatile boolean log;

    private BackendServer(int port, Seed seed) throws IOException {
        Json.Ids ids = new Json.Ids();
        accounts = new Accounts(seed, ids);
        garage = new Garage(seed, ids, accounts);
        rides = new Rides(seed, ids, accounts, garage);
        garage.rides = rides;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port, Seed.load());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        s.log = true;
        System.out.println("Backend listening on " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
            s.stop();
        }
    }

    // ---- routes --------------------------------------------------------------------------------

    private void routes() {
        // No session needed.
        add("GET", "/health", false, r -> Json.of("status", "ok"));
        add("POST", "/login", false, accounts::login);
        add("POST", "/register", false, accounts::register);
        add("POST", "/logout", false, accounts::logout);
        add("POST", "/reset-password", false, accounts::resetPassword);
        add("GET", "/youtube/v3/videos", false, this::youtube);
        add("GET", "/garmin/oauth/authorize", false, accounts::garminAuthorize);

        // Account
        add("GET", "/users/me", true, r -> accounts.userView(r.user, true));
        add("PUT", "/users/me", true, accounts::updateMe);
        add("PUT", "/users/me/password", true, accounts::changePassword);
        add("POST", "/roles/dealer", true, accounts::becomeDealer);
        add("GET", "/languages", true, r -> accounts.seed.array("languages"));
        add("POST", "/notifications/register", true, accounts::registerDevice);
        add("POST", "/garmin/oauth/request", true, accounts::garminRequest);

        // Rides, achievements, reports
        add("GET", "/activities", true, rides::list);
        add("POST", "/activities", true, rides::create);
        add("GET", "/activities/aggregate", true, rides::aggregate);
        add("DELETE", "/activities/([^/]+)", true, rides::delete);
        add("GET", "/achievements/me", true, rides::achievements);
        add("GET", "/reports/eco", true, rides::eco);

        // Catalogue, garage, parts, maintenance
        add("GET", "/materials/manufacturers", true, r -> Json.of("manufacturers", accounts.seed.array("manufacturers")));
        add("GET", "/materials/statuses", true, r -> Json.of("material_statuses", accounts.seed.array("material_statuses")));
        add("GET", "/materials/wheel-sizes", true, r -> Json.of("wheel_sizes", accounts.seed.array("wheel_sizes")));
        add("GET", "/materials/mfd", true, garage::lookup);
        add("GET", "/materials/mfd/user", true, garage::myBikes);
        add("GET", "/materials/mfd/user/bom", true, garage::bom);
        add("POST", "/materials/mfd/user", true, garage::createCustomBike);
        add("POST", "/materials/mfd/user/([^/]+)", true, garage::confirmBike);
        add("PUT", "/materials/mfd/user/([^/]+)", true, r -> garage.updateBike(r, false));
        add("PUT", "/materials/mfd/user/([^/]+)/dealer", true, r -> garage.updateBike(r, true));
        add("DELETE", "/materials/mfd/user/([^/]+)", true, garage::deleteBike);
        add("POST", "/parts/mfd", true, garage::addMfdPart);
        add("DELETE", "/parts/mfd/([^/]+)", true, garage::deleteMfdPart);
        add("POST", "/parts/mfd/user", true, r -> garage.addUserPart(r, false));
        add("POST", "/parts/mfd/user/dealer", true, r -> garage.addUserPart(r, true));
        add("PUT", "/parts/mfd/user/([^/]+)", true, r -> garage.updateUserPart(r, false));
        add("PUT", "/parts/mfd/user/([^/]+)/dealer", true, r -> garage.updateUserPart(r, true));
        add("DELETE", "/parts/mfd/user/([^/]+)", true, r -> garage.deleteUserPart(r, false));
        add("DELETE", "/parts/mfd/user/([^/]+)/dealer", true, r -> garage.deleteUserPart(r, true));
        add("GET", "/maintenances", true, r -> garage.maintenances(r, false));
        add("GET", "/maintenances/dealer", true, r -> garage.maintenances(r, true));
        add("POST", "/maintenances/mfd/(parts|materials)", true, r -> garage.createPerformed(r, false));
        add("POST", "/maintenances/mfd/(parts|materials)/dealer", true, r -> garage.createPerformed(r, true));
        add("PUT", "/maintenances/mfd/(parts|materials)/([^/]+)", true, garage::updatePerformedNotes);

        // Dealers and messages
        add("GET", "/brilezo/dealer-locations", true, accounts::dealerLocations);
        add("GET", "/message-center/inbox", true, accounts::inbox);
        add("GET", "/message-center/inbox/dealer", true, accounts::dealerInbox);
        add("PUT", "/message-center/inbox/([^/]+)", true, accounts::updateMessage);
        add("DELETE", "/message-center/inbox/([^/]+)", true, accounts::deleteMessage);
    }

    /** GET youtube/v3/videos?id=a,b,&part=snippet: titles of the asked ids from the seed, unknown ids left out. */
    private Object youtube(Req r) {
        JsonArray items = new JsonArray();
        // The part parameter is never read, so every returned item carries the same three snippet
        // fields whatever part asks for, and a request with no part still gets 200. The YouTube
        // Data API instead requires part, returns only the parts named in it, and answers a
        // request without it with an error.
        String ids = r.q("id") == null ? "" : r.q("id");
        for (String id : ids.split(",")) {
            JsonObject v = accounts.seed.find("youtube_videos", "id", id.trim());
            if (v == null) continue;
            items.add(Json.of("kind", "youtube#video", "id", Json.str(v, "id"),
                "snippet", Json.of("title", Json.str(v, "title"), "description", Json.str(v, "description"),
                    "channelTitle", Json.str(v, "channel_title"))));
        }
        return Json.of("kind", "youtube#videoListResponse", "items", items,
            "pageInfo", Json.of("totalResults", items.size(), "resultsPerPage", items.size()));
    }

    // ---- plumbing ------------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        String method;
        Pattern path;
        boolean session;
        Handler handler;
    }

    private void add(String method, String path, boolean session, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.path = Pattern.compile(path);
        route.session = session;
        route.handler = handler;
        routes.add(route);
    }

    /** A request as the handlers see it. */
    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final List<String> params = new ArrayList<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        JsonElement body;
        String sid, user;

        Req(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String param(int i) {
            return params.get(i);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qAll(String name) {
            return query.getOrDefault(name, Collections.emptyList());
        }

        /** include_* style flags: absent means true. */
        boolean flag(String name) {
            String v = q(name);
            return v == null || !v.equalsIgnoreCase("false");
        }

        Double qNum(String name) {
            String v = q(name);
            if (Json.blank(v)) return null;
            try {
                return Double.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw Json.fail(400, "Query parameter " + name + " must be a number.");
            }
        }

        JsonObject bodyObj() {
            if (body == null || !body.isJsonObject()) throw Json.fail(400, "A JSON object body is required.");
            return body.getAsJsonObject();
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** A response other than a plain 200 JSON body. */
    static final class Reply {
        final int status;
        final JsonElement json;
        final String text, type;
        final List<String> cookies = new ArrayList<>();

        private Reply(int status, JsonElement json, String text, String type) {
            this.status = status;
            this.json = json;
            this.text = text;
            this.type = type;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, json, null, "application/json; charset=utf-8");
        }

        static Reply html(String html) {
            return new Reply(200, null, html, "text/html; charset=utf-8");
        }

        Reply cookie(String setCookie) {
            cookies.add(setCookie);
            return this;
        }
    }

    private void handle(HttpExchange ex) {
        Reply reply;
        Req req = null;
        try {
            req = new Req(ex);
            reply = dispatch(req);
        } catch (ApiException e) {
            reply = Reply.json(e.status, Json.of("message", e.getMessage()));
        } catch (JsonParseException e) {
            reply = Reply.json(400, Json.of("message", "Malformed JSON: " + e.getMessage()));
        } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
            reply = Reply.json(400, Json.of("message", "Unexpected JSON shape: " + e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.of("message", "Internal error: " + e));
        }
        try {
            send(ex, reply);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            ex.close();
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
    }

    private Reply dispatch(Req req) throws ApiException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(req.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) req.params.add(m.group(i));
            req.body = readBody(req.ex);
            req.sid = cookie(req, "sid");
            Object result;
            synchronized (lock) {
                req.user = accounts.sessionUser(req.sid);
                if (route.session && req.user == null) throw Json.fail(401, "Please sign in first.");
                result = route.handler.handle(req);
            }
            if (result instanceof Reply) return (Reply) result;
            if (result == null) return Reply.json(204, null);
            return Reply.json(200, (JsonElement) result);
        }
        if (pathKnown) throw Json.fail(405, req.method + " is not allowed on " + req.path + ".");
        throw Json.fail(404, "No endpoint " + req.method + " " + req.path + ".");
    }

    private static JsonElement readBody(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return null;
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw Json.fail(400, "Cannot read the request body.");
        }
    }

    private static String cookie(Req req, String name) {
        List<String> headers = req.ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        for (String c : reply.cookies) ex.getResponseHeaders().add("Set-Cookie", c);
        byte[] bytes = reply.json != null ? Json.GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8)
            : reply.text != null ? reply.text.getBytes(StandardCharsets.UTF_8) : null;
        if (bytes == null || reply.status == 204) {
            ex.sendResponseHeaders(reply.status, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
