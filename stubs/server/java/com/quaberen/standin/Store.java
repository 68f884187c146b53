// Stand-in backend for the app's REST API: the in-memory data the routes answer from, seeded from
// standin/seed.json on the test class path, and the files the app uploads.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Named collections of JSON objects (users, contests, matches, ...) with snake_case keys, as the
 * API answers them. In the seed, a number under a key ending in _in_millis that is smaller than
 * 10^11 is a time relative to when the store is loaded, so matches stay upcoming.
 */
public final class Store {
    private final JsonObject data;
    /** The badge colour of a user rated without one of his own. */
    private static final String RATING_COLOR = "#43a047";
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public Store(JsonObject data) {
        this.data = data;
        resolveTimes(data, System.currentTimeMillis());
    }

    public static Store seeded() {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/seed.json")) {
            Objects.requireNonNull(in, "standin/seed.json is not on the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void resolveTimes(JsonElement element, long now) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                resolveTimes(item, now);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().endsWith("_in_millis") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                        && Math.abs(value.getAsLong()) < 100_000_000_000L) {
                    entry.setValue(new com.google.gson.JsonPrimitive(now + value.getAsLong()));
                } else {
                    resolveTimes(value, now);
                }
            }
        }
    }

    /** The collection of that name, created empty when missing; changes to it stay in the store. */
    public synchronized JsonArray list(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    /** A top-level object of the seed (not a collection), such as the partner program. */
    public synchronized JsonObject object(String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    /** The first object whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String collection, String field, Object value) {
        for (JsonElement item : list(collection)) {
            JsonObject object = item.getAsJsonObject();
            JsonElement v = object.get(field);
            if (v != null && !v.isJsonNull() && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    /** The object with that id; an unknown id is refused with 404. */
    public synchronized JsonObject get(String collection, Object id) {
        JsonObject object = find(collection, "id", id);
        if (object == null) {
            throw StandInServer.HttpError.errors(404, "Not found");
        }
        return object;
    }

    /** All objects whose field equals the value. */
    public synchronized JsonArray where(String collection, String field, Object value) {
        JsonArray matching = new JsonArray();
        for (JsonElement item : list(collection)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(String.valueOf(value))) {
                matching.add(item);
            }
        }
        return matching;
    }

    /** Stores the object, giving it the next id when it has none, and returns it. */
    public synchronized JsonObject add(String collection, JsonObject object) {
        if (!object.has("id")) {
            int max = 0;
            for (JsonElement item : list(collection)) {
                JsonElement id = item.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsInt());
                }
            }
            object.addProperty("id", max + 1);
        }
        list(collection).add(object);
        return object;
    }

    public synchronized boolean remove(String collection, JsonObject object) {
        return list(collection).remove(object);
    }

    /** A new access token for the user. */
    public synchronized String issueToken(String userSlug) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userSlug);
        return token;
    }

    synchronized void putToken(String token, String userSlug) {
        tokens.put(token, userSlug);
    }

    public synchronized String slugForToken(String token) {
        return tokens.get(token);
    }

    public synchronized JsonObject userForToken(String token) {
        String slug = tokens.get(token);
        return slug == null ? null : find("users", "slug", slug);
    }

    /** The user as others may see it: everything but the password, rated by the reviews of him. */
    public synchronized JsonObject publicUser(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        JsonArray reviews = where("ratings", "user_slug", J.str(user, "slug"));
        if (reviews.size() > 0) {
            double sum = 0;
            for (JsonElement review : reviews) {
                sum += J.num(review.getAsJsonObject(), "value");
            }
            JsonObject ratings = copy.has("ratings") ? copy.getAsJsonObject("ratings") : J.obj("bgcolor", RATING_COLOR);
            ratings.addProperty("average_rating", String.format(Locale.ROOT, "%.1f", sum / reviews.size()));
            ratings.addProperty("total_reviews", String.valueOf(reviews.size()));
            copy.add("ratings", ratings);
        }
        return copy;
    }

    /** Keeps the bytes of an uploaded file and returns the path they are served at. */
    public synchronized String putFile(String name, byte[] bytes) {
        String path = "uploads/" + (files.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return path;
    }

    /**
     * The bytes of the uploaded file served at the path, or of the seed's picture there (kept under
     * standin/images/ on the class path), or null.
     */
    public synchronized byte[] file(String path) {
        if (files.containsKey(path) || !path.startsWith("images/")) {
            return files.get(path);
        }
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized JsonObject publicUser(String slug) {
        return publicUser(find("users", "slug", slug));
    }
}
