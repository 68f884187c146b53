/*
 * Converts lists of Team to and from JSON. The constructor sets up a Gson that writes field names
 * in lower case with underscores, and each method gets the list type from its token class before
 * calling it.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Team;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class TeamConverter {

    private Gson gson;

    public TeamConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<Team> teams) {
        if (teams == null) return "";
        Type type = new TeamToJsonType().getType();
        String json = gson.toJson(teams, type);
        return json;
    }

    public final List<Team> fromJson(String json) {
        // A null string short-circuits to null.
        if (json == null) return null;
        Type type = new TeamFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
