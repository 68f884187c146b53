/*
 * Reads and writes lists of Post as JSON with snake_case field names, through one Gson per
 * converter and a fresh type token on each call.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Post;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class PostConverter {

    private Gson gson;

    public PostConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<Post> posts) {
        // Null maps to an empty string; the reverse method maps null back to null.
        if (posts == null) return "";
        Type type = new PostToJsonType().getType();
        String json = gson.toJson(posts, type);
        return json;
    }

    public final List<Post> fromJson(String json) {
        if (json == null) return null;
        Type type = new PostFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
