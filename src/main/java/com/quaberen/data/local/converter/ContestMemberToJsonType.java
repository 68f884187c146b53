/*
 * Runtime carrier of List<? extends ContestMember>, used when ContestMemberConverter writes JSON.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.ContestMember;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ContestMemberToJsonType extends TypeToken<List<? extends ContestMember>> {
    ContestMemberToJsonType() {}
}
