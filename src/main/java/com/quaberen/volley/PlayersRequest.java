/*
 * Replaces the stored player list with a JSON array of players. It builds one ContentValues row
 * per player and bulk inserts the same array into two provider tables, ManageTeamPlayers and
 * Players. Only the Players count is returned.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayersRequest<T> extends BaseJsonArrayRequest<T> {


    public PlayersRequest(ContentResolver contentResolver, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener, String accessToken) {
        super(contentResolver, method, url, listener, errorListener, accessToken);
    }

    @Override
    protected int saveToDb(JSONArray toSavePlayersJsonArray) throws JSONException {
        // Clears only the Players table; ManageTeamPlayers gets the new rows below without being
        // emptied here.
        mContentResolver.delete(QuaberenContract.Players.CONTENT_URI, null, null);

        ContentValues[] valuesArray = new ContentValues[toSavePlayersJsonArray.length()];

        for (int i = 0; i < toSavePlayersJsonArray.length(); i++) {

            JSONObject playerJsonObject = toSavePlayersJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            if (playerJsonObject.has("id"))
                values.put("id", playerJsonObject.getString("id"));
            if (playerJsonObject.has("batting_score"))
                values.put("batting_score", playerJsonObject.getString("batting_score"));
            if (playerJsonObject.has("bowling_score"))
                values.put("bowling_score", playerJsonObject.getString("bowling_score"));
            if (playerJsonObject.has("fielding_score"))
                values.put("fielding_score", playerJsonObject.getString("fielding_score"));
            if (playerJsonObject.has("bonus_score"))
                values.put("bonus_score", playerJsonObject.getString("bonus_score"));

            if (playerJsonObject.has("name"))
                values.put("name", playerJsonObject.getString("name"));

            if (playerJsonObject.has("team_id"))
                values.put("team_id", playerJsonObject.getString("team_id"));

            // value and style are parsed into a double and an int, so "8.5" becomes 8.5.
            // Non-numeric text throws NumberFormatException, which is not a JSONException.
            if (playerJsonObject.has("value"))
                values.put("value", Double.parseDouble(playerJsonObject.getString("value")));
            if (playerJsonObject.has("style"))
                values.put("style", Integer.parseInt(playerJsonObject.getString("style")));

            if (playerJsonObject.has("photo")) {
                // When photo is present, both its url and thumb.url are required. getString and
                // getJSONObject throw JSONException if either is missing, which fails the whole
                // array.
                JSONObject playerPhotoJsonObject = playerJsonObject.getJSONObject("photo");

                String playerPhotoStandard = playerPhotoJsonObject.getString("url");
                String playerPhotoThumb = playerPhotoJsonObject.getJSONObject("thumb").getString("url");

                values.put("standard_photo", playerPhotoStandard);
                values.put("thumb_photo", playerPhotoThumb);
            }

            valuesArray[i] = values;
        }

        // The same ContentValues array goes to both inserts, and the count from this first insert
        // is discarded.
        mContentResolver.bulkInsert(QuaberenContract.ManageTeamPlayers.CONTENT_URI, valuesArray);
        // The returned value is the number of rows bulkInsert reports for Players.
        return mContentResolver.bulkInsert(QuaberenContract.Players.CONTENT_URI, valuesArray);
    }
}
