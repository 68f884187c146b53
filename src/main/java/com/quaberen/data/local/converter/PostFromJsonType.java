/*
 * Type token for List<? extends Post>, used by PostConverter.fromJson.
 */
package com.quaberen.data.local.converter;

import com.quaberen.models.Post;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PostFromJsonType extends TypeToken<List<? extends Post>> {
    PostFromJsonType() {}
}
