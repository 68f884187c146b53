/*
 * Type token for List<? extends Player>, passed to Gson by PlayerConverter.fromJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Player;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlayerFromJsonType extends TypeToken<List<? extends Player>> {
    PlayerFromJsonType() {}
}
