/*
 * Gives Gson the List<? extends CompareTeamData> type for serialization; only this package can
 * construct it.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.compare.CompareTeamData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CompareTeamDataToJsonType extends TypeToken<List<? extends CompareTeamData>> {
    CompareTeamDataToJsonType() {}
}
