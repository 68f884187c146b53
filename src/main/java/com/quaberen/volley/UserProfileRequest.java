/*
 * Maps a user profile JSON object to one row of the local Users table. Top-level fields are copied
 * as they are, and the nested statistic object is flattened into columns of the same row. saveToDb
 * reports the number of rows it wrote, either 0 or 1.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileRequest extends BaseJsonRequest {

    public UserProfileRequest(ContentResolver contentResolver, int method, String api, Response.Listener listener, Response.ErrorListener errorListener, String accessToken) {
        super(contentResolver, method, api, listener, errorListener, accessToken);
    }

    /**
     * Returns 1 when the resolver hands back a row Uri and 0 when insert returns null. In the null
     * case the caller sees a count of 0, not an exception.
     */
    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        ContentValues values = new ContentValues();

        // Absent keys are left out of the values, so the insert omits those columns instead of
        // writing null.
        if (toSaveJson.has("id")) {
            values.put("id", toSaveJson.getString("id"));
        }

        if (toSaveJson.has("slug")) {
            values.put("slug", toSaveJson.getString("slug"));
        }

        if (toSaveJson.has("display_name")) {
            values.put("display_name", toSaveJson.getString("display_name"));
        }

        if (toSaveJson.has("team_name")) {
            values.put("team_name", toSaveJson.getString("team_name"));
        }

        if (toSaveJson.has("user_time_zone")) {
            values.put("user_time_zone", toSaveJson.getString("user_time_zone"));
        }

        if (toSaveJson.has("country")) {
            values.put("country", toSaveJson.getString("country"));
        }

        if (toSaveJson.has("image")) {
            values.put("image", toSaveJson.getString("image"));
        }

        if (toSaveJson.has("total_balance")) {
            values.put("total_balance", toSaveJson.getString("total_balance"));
        }

        if (toSaveJson.has("current_balance")) {
            values.put("current_balance", toSaveJson.getString("current_balance"));
        }

        // Stats are stored as strings from getString, so a total_teams of 12 becomes "12". If
        // statistic is present but is not an object, getJSONObject throws before anything is
        // inserted.
        if (toSaveJson.has("statistic")) {
            JSONObject statsJsonObject = toSaveJson.getJSONObject("statistic");

            if (statsJsonObject.has("total_teams")) {
                values.put("total_teams", statsJsonObject.getString("total_teams"));
            }

            if (statsJsonObject.has("most_selected_captain")) {
                values.put("most_selected_captain", statsJsonObject.getString("most_selected_captain"));
            }

            if (statsJsonObject.has("total_posts")) {
                values.put("total_posts", statsJsonObject.getString("total_posts"));
            }

            if (statsJsonObject.has("views")) {
                values.put("views", statsJsonObject.getString("views"));
            }

            if (statsJsonObject.has("total_winnings")) {
                values.put("total_winnings", statsJsonObject.getString("total_winnings"));
            }

            if (statsJsonObject.has("league_created")) {
                values.put("league_created", statsJsonObject.getString("league_created"));
            }
        }


        // There is no delete or update first, so whether a second fetch of the same id replaces or
        // duplicates the row depends on the provider behind Users.CONTENT_URI.
        Uri rowUri = mContentResolver.insert(QuaberenContract.Users.CONTENT_URI, values);

        int affectedRows = 0;
        if (rowUri != null) {
            affectedRows = 1;
        }

        return affectedRows;
    }

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
}
