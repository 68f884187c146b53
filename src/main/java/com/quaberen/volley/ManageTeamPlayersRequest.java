/*
 * Replaces the ManageTeamPlayers table with the players in the response array. Every call clears
 * the table, then builds one row per player holding scores, name, team id, value, style and photo
 * URLs. The rows are bulk-inserted and the provider's count is returned.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type parameter T is passed straight through to BaseJsonArrayRequest.
 */
public class ManageTeamPlayersRequest<T> extends BaseJsonArrayRequest<T> {

    public ManageTeamPlayersRequest(ContentResolver contentResolver, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken) {
        super(contentResolver, method, url, listener, errorListener, authorizationToken);
    }

    @Override
    protected int saveToDb(JSONArray toSavePlayersJsonArray) throws JSONException {
        // Cleared on every call with no paging, so the table holds only the latest response's
        // players; an empty array leaves it empty.
        mContentResolver.delete(QuaberenContract.ManageTeamPlayers.CONTENT_URI, null, null);
        ContentValues[] valuesArray = new ContentValues[toSavePlayersJsonArray.length()];
        for (int i = 0; i < toSavePlayersJsonArray.length(); i++) {
            ContentValues values;
            JSONObject playerJsonObject = toSavePlayersJsonArray.getJSONObject(i);
            values = new ContentValues();
            if (playerJsonObject.has("id")) {
                values.put("id", playerJsonObject.getString("id"));
            }
            // Score fields are stored as the strings the JSON gives, not as numbers.
            if (playerJsonObject.has("total_score")) {
                values.put("total_score", playerJsonObject.getString("total_score"));
            }
            if (playerJsonObject.has("batting_score")) {
                values.put("batting_score", playerJsonObject.getString("batting_score"));
            }
            if (playerJsonObject.has("bowling_score")) {
                values.put("bowling_score", playerJsonObject.getString("bowling_score"));
            }
            if (playerJsonObject.has("fielding_score")) {
                values.put("fielding_score", playerJsonObject.getString("fielding_score"));
            }
            if (playerJsonObject.has("bonus_score")) {
                values.put("bonus_score", playerJsonObject.getString("bonus_score"));
            }
            if (playerJsonObject.has("name")) {
                values.put("name", playerJsonObject.getString("name"));
            }
            if (playerJsonObject.has("team_id")) {
                values.put("team_id", playerJsonObject.getString("team_id"));
            }
            if (playerJsonObject.has("value")) {
                // Value is parsed to a double and style to an int; a non-numeric string here
                // throws NumberFormatException rather than JSONException.
                values.put("value", Double.parseDouble(playerJsonObject.getString("value")));
            }
            if (playerJsonObject.has("style")) {
                values.put("style", Integer.parseInt(playerJsonObject.getString("style")));
            }
            // Once photo is present, both url and thumb must be there, or getString throws
            // JSONException and no rows from this response are inserted, though the table has
            // already been cleared.
            if (playerJsonObject.has("photo")) {
                JSONObject playerPhotoJsonObject = playerJsonObject.getJSONObject("photo");
                String playerPhotoStandard = playerPhotoJsonObject.getString("url");
                String playerPhotoThumb = playerPhotoJsonObject.getString("thumb");
                values.put("standard_photo", playerPhotoStandard);
                values.put("thumb_photo", playerPhotoThumb);
            }
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.ManageTeamPlayers.CONTENT_URI, valuesArray);
    }
}
