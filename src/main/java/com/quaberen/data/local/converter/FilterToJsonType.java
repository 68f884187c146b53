/*
 * Type token for List<? extends Filter>, used by FilterConverter.toJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Filter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FilterToJsonType extends TypeToken<List<? extends Filter>> {
    FilterToJsonType() {}
}
