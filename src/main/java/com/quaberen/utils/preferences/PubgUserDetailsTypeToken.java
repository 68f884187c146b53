/*
 * Supplies the generic map type Gson needs to decode the saved pubg_user_details JSON.
 */
package com.quaberen.utils.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class PubgUserDetailsTypeToken extends TypeToken<HashMap<String, String>> {
    PubgUserDetailsTypeToken() {
        super();
    }
}
