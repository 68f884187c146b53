// Stand-in backend for the app's REST API (the real server can't be had): a plain HTTP server on a
// free local port that answers the paths the app's Retrofit interfaces (and the older generation's
// Volley requests) call from an in-memory store seeded from standin/seed.json, and keeps what the
// app posts, serving the files it uploads.
package com.quaberen.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * For tests and the start: {@code String url = server.start()} starts the server and points the app
 * at it (the system property quaberen.api.url); {@link #posted()} lists what the app sent with
 * POST, PUT or DELETE; {@link #store()} is the data it answers from; {@link #stop()} ends it.
 * Routes live by area in AuthRoutes, UserRoutes, CreateContestRoutes, ContestRoutes, TeamRoutes,
 * WalletRoutes, GroupRoutes, AuctionRoutes, EsportsRoutes and LegacyRoutes (the older generation's
 * v1 paths); a new one goes in the file of its area.
 */
public final class StandInServer {
    public static final String API_URL_PROPERTY = "quaberen.api.url";

    /** Answers a call; the JsonObject (or, for the older API's lists, JsonArray) it returns is sent as the body with status 200. */
    public interface Handler {
        JsonElement handle(Call call) throws IOException;
    }

    /** A refused call: the status and the body the app's error parser reads. */
    public static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        public HttpError(int status, JsonObject body) {
            super(status + " " + body);
            this.status = status;
            this.body = body;
        }

        /** {"errors":[message]}, the form most of the API answers errors in. */
        public static HttpError errors(int status, String message) {
            JsonObject body = new JsonObject();
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(message);
            body.add("errors", errors);
            return new HttpError(status, body);
        }
    }

    /** One request the app sent that changes something. */
    public static final class Posted {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final JsonElement body;

        Posted(String method, String path, Map<String, String> params, JsonElement body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (body == null ? "" : " " + body);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuffer regex = new StringBuffer();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start())));
                regex.append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<Posted> posted = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    /** A server on the seed data. */
    public StandInServer() {
        this(Store.seeded());
    }

    public StandInServer(Store store) {
        this.store = store;
        AuthRoutes.register(this);
        UserRoutes.register(this);
        // before ContestRoutes, whose contests/{id}.json would take contests/billing.json
        CreateContestRoutes.register(this);
        ContestRoutes.register(this);
        TeamRoutes.register(this);
        WalletRoutes.register(this);
        GroupRoutes.register(this);
        AuctionRoutes.register(this);
        EsportsRoutes.register(this);
        LegacyRoutes.register(this);
    }

    public Store store() {
        return store;
    }

    /** Adds a route; {name} in the template matches one path segment. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /**
     * Starts on a free port of this machine, sets quaberen.api.url to the server and returns that
     * base URL (ending in a slash).
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        GroupRoutes.mirror(store);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(API_URL_PROPERTY, url);
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            System.clearProperty(API_URL_PROPERTY);
        }
    }

    /** What the app posted, oldest first. */
    public List<Posted> posted() {
        synchronized (posted) {
            return new ArrayList<>(posted);
        }
    }

    /** The posts to one path, such as "contests/7/join.json". */
    public List<Posted> posted(String path) {
        List<Posted> matching = new ArrayList<>();
        for (Posted p : posted()) {
            if (p.path.equals(path)) {
                matching.add(p);
            }
        }
        return matching;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            Call call = Call.read(exchange, store);
            byte[] file = "GET".equals(call.method) ? store.file(call.path) : null;
            if (file != null) {
                // an uploaded file, as it was sent, or a picture of the seed
                String type = URLConnection.guessContentTypeFromName(call.path);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (!"GET".equals(call.method)) {
                posted.add(new Posted(call.method, call.path, call.params(), call.json()));
            }
            body = pictures(dispatch(call), call);
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            status = 500;
            body = HttpError.errors(500, String.valueOf(e)).body;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A copy of the answer with each seeded picture's path ("/images/...") as its full URL on this server, and each team's flag_photo. */
    private static JsonElement pictures(JsonElement element, Call call) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(field -> copy.add(field.getKey(), pictures(field.getValue(), call)));
            // a team's flag, which the app reads as flag_photo too
            if (copy.has("flag_photo_url") && !copy.has("flag_photo")) {
                copy.add("flag_photo", copy.get("flag_photo_url"));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(pictures(item, call)));
            return copy;
        }
        boolean picture = element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/images/");
        return picture ? new JsonPrimitive(call.url(element.getAsString())) : element;
    }

    private JsonElement dispatch(Call call) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                call.pathParams.put(route.names.get(i), m.group(i + 1));
            }
            return route.handler.handle(call);
        }
        throw HttpError.errors(pathKnown ? 405 : 404, "No route for " + call.method + " " + call.path);
    }
}
