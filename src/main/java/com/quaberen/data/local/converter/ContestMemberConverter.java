/*
 * Serializes and parses lists of ContestMember as JSON through a Gson instance configured once per
 * converter; the ToJson and FromJson token classes supply the full generic list type.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.ContestMember;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class ContestMemberConverter {

    private Gson gson;

    public ContestMemberConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<ContestMember> contestMembers) {
        // A null list becomes an empty string rather than the JSON text null.
        if (contestMembers == null) return "";
        Type type = new ContestMemberToJsonType().getType();
        String json = gson.toJson(contestMembers, type);
        return json;
    }

    public final List<ContestMember> fromJson(String json) {
        // Null input gives null back without calling Gson.
        if (json == null) return null;
        Type type = new ContestMemberFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
