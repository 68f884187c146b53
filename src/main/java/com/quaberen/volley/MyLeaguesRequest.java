/*
 * Stores the user's league list from a JSON object whose "leagues" array is flattened, one
 * ContentValues row per league, into the MyLeague table with a single bulk insert. The page number
 * decides whether the table is wiped first, so page 1 replaces the list and later pages add to it.
 * The request is always sent as GET, whatever the caller wants.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLeaguesRequest extends BaseJsonRequest {

    /**
     * Values of 1 or less, including 0 and negatives, are treated as the first page.
     */
    private int mPageNumber;

    public MyLeaguesRequest(ContentResolver contentResolver, String url, Response.Listener listener,
                            Response.ErrorListener errorListener, String accessToken, int pageNumber) {

        super(contentResolver, Method.GET, url, listener, errorListener, accessToken);
        mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        int noOfRowsAffected = 0;

        // The delete has no selection, so every MyLeague row goes, not just those of one series.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.MyLeague.CONTENT_URI, null, null);
        }

        // A response without "leagues" saves nothing and returns 0, even after a first-page delete
        // has emptied the table.
        if (toSaveJson.has("leagues")) {
            noOfRowsAffected += saveLeagues(toSaveJson.getJSONArray("leagues"));
        }

        // Only inserted rows are counted; deleted rows are not.
        return noOfRowsAffected;
    }

    /**
     * Every field here is optional, so a league object with none of these keys still yields an
     * empty row for the bulk insert.
     */
    private int saveLeagues(JSONArray leaguesJsonArray) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[leaguesJsonArray.length()];

        for (int i = 0; i < leaguesJsonArray.length(); i++) {
            JSONObject leagueJsonObject = leaguesJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            if (leagueJsonObject.has("id")) {
                values.put("id", leagueJsonObject.getString("id"));
            }

            if (leagueJsonObject.has("name")) {
                values.put("name", leagueJsonObject.getString("name"));
            }

            if (leagueJsonObject.has("league_motto")) {
                values.put("league_motto", leagueJsonObject.getString("league_motto"));
            }

            if (leagueJsonObject.has("league_type")) {
                values.put("league_type", leagueJsonObject.getString("league_type"));
            }

            if (leagueJsonObject.has("series_id")) {
                values.put("series_id", leagueJsonObject.getString("series_id"));
            }

            if (leagueJsonObject.has("share_league_url")) {
                values.put("share_league_url", leagueJsonObject.getString("share_league_url"));
            }

            if (leagueJsonObject.has("league_user")) {
                // Owner fields are flattened with a league_user_ prefix; display_name lands in
                // league_user_name.
                JSONObject userJsonObject = leagueJsonObject.getJSONObject("league_user");
                if (userJsonObject.has("id"))
                    values.put("league_user_id", userJsonObject.getString("id"));
                if (userJsonObject.has("slug"))
                    values.put("league_user_slug", userJsonObject.getString("slug"));
                if (userJsonObject.has("display_name"))
                    values.put("league_user_name", userJsonObject.getString("display_name"));
                if (userJsonObject.has("image"))
                    values.put("league_user_image", userJsonObject.getString("image"));
            }

            if (leagueJsonObject.has("league_code")) {
                values.put("league_code", leagueJsonObject.getString("league_code"));
            }

            if (leagueJsonObject.has("league_members_count")) {
                // Member count, score, points and rank are stored as the strings the server sent,
                // not parsed as numbers.
                values.put("league_members_count", leagueJsonObject.getString("league_members_count"));
            }

            if (leagueJsonObject.has("score")) {
                values.put("score", leagueJsonObject.getString("score"));
            }

            if (leagueJsonObject.has("user_point")) {
                values.put("user_point", leagueJsonObject.getString("user_point"));
            }

            if (leagueJsonObject.has("user_rank")) {
                values.put("user_rank", leagueJsonObject.getString("user_rank"));
            }

            if (leagueJsonObject.has("photo")) {
                JSONObject leaguePhotoJsonObject = leagueJsonObject.getJSONObject("photo");
                if (leaguePhotoJsonObject.has("url"))
                    values.put("league_photo", leaguePhotoJsonObject.getString("url"));
            }

            if (leagueJsonObject.has("created_at")) {
                // Both timestamps go through Util.timeMillisFromISODate, the same conversion the
                // match request uses for match times.
                values.put("created_at", Util.timeMillisFromISODate(leagueJsonObject.getString("created_at")));
            }

            if (leagueJsonObject.has("updated_at")) {
                values.put("updated_at", Util.timeMillisFromISODate(leagueJsonObject.getString("updated_at")));
            }

            valuesArray[i] = values;
        }
        // Returns the number of rows bulkInsert reports for the array; an empty array inserts
        // none.
        return mContentResolver.bulkInsert(QuaberenContract.MyLeague.CONTENT_URI, valuesArray);
    }
}
