/*
 * Captures the generic type List<? extends CompareTeamData> at runtime for Gson parsing in the
 * converter.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.compare.CompareTeamData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CompareTeamDataFromJsonType extends TypeToken<List<? extends CompareTeamData>> {
    CompareTeamDataFromJsonType() {}
}
