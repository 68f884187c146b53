/*
 * Supplies the generic list type Gson needs to decode the saved e-mail list.
 */
package com.quaberen.utils.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class EmailListTypeToken extends TypeToken<List<? extends String>> {
    EmailListTypeToken() {
        super();
    }
}
