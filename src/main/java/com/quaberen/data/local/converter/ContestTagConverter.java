/*
 * Turns lists of Contest.ContestTag into JSON and back; each call builds a token object to get the
 * list type and passes it, with the data, to the shared Gson instance.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Contest;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class ContestTagConverter {

    private Gson gson;

    public ContestTagConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Field names are written in lower case with underscores between words, for example
        // tagName to tag_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<Contest.ContestTag> contestTags) {
        if (contestTags == null) return "";
        Type type = new ContestTagToJsonType().getType();
        String json = gson.toJson(contestTags, type);
        return json;
    }

    public final List<Contest.ContestTag> fromJson(String json) {
        if (json == null) return null;
        Type type = new ContestTagFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
