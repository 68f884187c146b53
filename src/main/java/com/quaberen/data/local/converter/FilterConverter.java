/*
 * Maps a list of Filter to and from JSON text with a Gson that uses snake_case names;
 * ContestFilterDaoImpl uses it to keep filters in one column.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Filter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class FilterConverter {


    private Gson gson;

    public FilterConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<Filter> filter) {
        // Null yields an empty string, and Gson parses an empty string back to null, so a null
        // list stays null after a round trip.
        if (filter == null) return "";
        Type type = new FilterToJsonType().getType();
        String json = gson.toJson(filter, type);
        return json;
    }

    public final List<Filter> fromJson(String json) {
        if (json == null) return null;
        Type type = new FilterFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
