/*
 * Type token for List<? extends Team>, used by TeamConverter.toJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Team;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TeamToJsonType extends TypeToken<List<? extends Team>> {
    TeamToJsonType() {}
}
