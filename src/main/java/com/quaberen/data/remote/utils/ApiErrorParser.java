/*
 * Turns a JSON error body into one message string. Entries of an "errors" array are joined by
 * newlines; otherwise error_description or error is used. The result is read through
 * getErrorMessage().
 */
package com.quaberen.data.remote.utils;

import android.text.TextUtils;

import com.quaberen.utils.animation.ValidationUtils;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiErrorParser {
    public String errorMessage;

    public ApiErrorParser(@Nullable String apiError) {
        // Null input leaves errorMessage null, and so does any body that is not a JSON object.
        if (apiError == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(apiError);

            try {
                JSONArray errors = jsonObject.getJSONArray("errors");
                int len = errors.length();
                for (int i = 0; i < len; ++i) {
                    // For errors ["a","b"] the loop yields a, then a newline and b; an empty array
                    // leaves the message null and skips the fallback.
                    errorMessage = TextUtils.isEmpty(errorMessage) ? errors.getString(i) : errorMessage + "\n" + errors.getString(i);
                }
            } catch (Exception ex) {
                // No "errors" array: fall back to the description, then to the plain error field
                errorMessage = jsonObject.optString("error_description");
                if (ValidationUtils.isBlank(errorMessage)) {
                    errorMessage = jsonObject.optString("error");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getErrorMessage() {
        return errorMessage;
    }
}
