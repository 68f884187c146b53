/*
 * Type token for the same list type, used by ContestTagConverter.toJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Contest;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ContestTagToJsonType extends TypeToken<List<? extends Contest.ContestTag>> {
    ContestTagToJsonType() {}
}
