/*
 * Type token for List<? extends Player>, used when PlayerConverter writes JSON.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Player;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PlayerToJsonType extends TypeToken<List<? extends Player>> {
    PlayerToJsonType() {}
}
