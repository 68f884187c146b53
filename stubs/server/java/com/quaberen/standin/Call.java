// Stand-in backend for the app's REST API: one request as the routes see it.
package com.quaberen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The method, the path (without the leading slash), the path's {names}, the query, form and
 * multipart fields, a JSON body, and the signed-in user the Authorization header names.
 */
public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new HashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final JsonElement json;
    private final String token;
    private final Store store;
    /** This server's address as the app reached it, ending in a slash. */
    private final String base;

    private Call(String method, String path, String token, JsonElement json, Store store, String base) {
        this.method = method;
        this.path = path;
        this.token = token;
        this.json = json;
        this.store = store;
        this.base = base;
    }

    static Call read(HttpExchange exchange, Store store) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        String path = URLDecoder.decode(raw.startsWith("/") ? raw.substring(1) : raw, "UTF-8");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort() + "/";
        JsonElement json = null;
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // an uploaded file is kept and named by its full URL on this server
            Multipart.read(body, type, fields, (name, bytes) -> base + store.putFile(name, bytes));
        }
        Call call = new Call(exchange.getRequestMethod(), path, token, json, store, base);
        decodeForm(exchange.getRequestURI().getRawQuery(), call.params);
        call.params.putAll(fields);
        return call;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void decodeForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** Query, form and multipart fields together. */
    public Map<String, String> params() {
        return new LinkedHashMap<>(params);
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A field the call must carry; without it the call is refused with 422. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw StandInServer.HttpError.errors(422, name + " can't be blank");
        }
        return value;
    }

    /** The full URL on this server of a file the store serves at the path, such as a seeded picture's "/images/banners/mega.png". */
    public String url(String path) {
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw StandInServer.HttpError.errors(404, "Not found");
        }
    }

    public JsonElement json() {
        return json;
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The signed-in user, or null when the call carries no valid token. */
    public JsonObject userOrNull() {
        return token == null ? null : store.userForToken(token);
    }

    /** The signed-in user; a call without a valid token is refused with 401. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "Please log in to continue.");
            body.addProperty("error_description", "Please log in to continue.");
            throw new StandInServer.HttpError(401, body);
        }
        return user;
    }
}
