/*
 * Converts lists of CompareTeamData to JSON text and back with one Gson instance built in the
 * constructor. Each call passes a TypeToken subclass so that Gson sees the list's element type
 * despite erasure.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.compare.CompareTeamData;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class CompareTeamDataConverter {

    private Gson gson;

    public CompareTeamDataConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Java field names map to snake_case JSON keys, so a field teamName would be written as
        // team_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<CompareTeamData> compareTeamData) {
        if (compareTeamData == null) return "";
        Type type = new CompareTeamDataToJsonType().getType();
        String json = gson.toJson(compareTeamData, type);
        return json;
    }

    public final List<CompareTeamData> fromJson(String json) {
        if (json == null) return null;
        Type type = new CompareTeamDataFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
