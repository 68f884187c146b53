/*
 * Converts lists of Player to JSON and back for storage as text. The Gson instance built in the
 * constructor serves both directions, and the token classes give it the element type.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Player;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public final class PlayerConverter {

    private Gson gson;

    public PlayerConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson create = gsonBuilder.create();
        this.gson = create;
    }

    public final String toJson(List<Player> teamPlayers) {
        // No Gson call is made for a null list; an empty string is returned.
        if (teamPlayers == null) return "";
        Type type = new PlayerToJsonType().getType();
        String json = gson.toJson(teamPlayers, type);
        return json;
    }

    public final List<Player> fromJson(String json) {
        if (json == null) return null;
        Type type = new PlayerFromJsonType().getType();
        return gson.fromJson(json, type);
    }
}
