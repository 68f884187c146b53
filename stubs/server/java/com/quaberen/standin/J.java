// Stand-in backend for the app's REST API: small helpers to build and read JSON answers.
package com.quaberen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class J {
    private J() {
    }

    static JsonElement el(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], el(keysAndValues[i + 1]));
        }
        return object;
    }

    /** {"success":true,"message":message}. */
    static JsonObject ok(String message) {
        return obj("success", true, "message", message);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static double num(JsonObject object, String key) {
        String value = str(object, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    static JsonArray arr(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonArray()) {
            JsonArray array = new JsonArray();
            object.add(key, array);
            return array;
        }
        return value.getAsJsonArray();
    }

    /** The amount as the API writes money: two decimals, as text. */
    static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement item : array) {
            if (item.isJsonPrimitive() && item.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The page of the list that page and per_page name (all of it without per_page). */
    static JsonArray page(JsonArray items, Call call) {
        String perPage = call.param("per_page");
        if (perPage == null) {
            return items;
        }
        int size = Integer.parseInt(perPage);
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            result.add(items.get(i));
        }
        return result;
    }
}
