/*
 * Keeps List<? extends Filter> reachable at runtime for FilterConverter.fromJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Filter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FilterFromJsonType extends TypeToken<List<? extends Filter>> {
    FilterFromJsonType() {}
}
