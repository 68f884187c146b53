/*
 * Turns a JSON array of match-history entries into rows of the recent-matches table. saveToDb
 * walks the array once and builds one ContentValues per element. Each element's nested match, team
 * and series objects are flattened into prefixed columns. All rows then go to the content provider
 * in a single bulkInsert. Nothing is deleted first, so each call adds rows to whatever the table
 * already holds.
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

public class RecentMatchesRequest extends BaseJsonArrayRequest {

    private int mPageNumber;

    public RecentMatchesRequest(ContentResolver contentResolver, int method, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, int pageNumber) {
        super(contentResolver, method, baseUrl, listener, errorListener, authorizationToken);
        this.mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONArray toRecentMatchesJsonArray) throws JSONException {
        // The array is sized from the input, so there is exactly one row per element; an element
        // with none of the expected keys still yields an empty ContentValues.
        ContentValues[] valuesArray = new ContentValues[toRecentMatchesJsonArray.length()];
        for (int i = 0; i < toRecentMatchesJsonArray.length(); i++) {
            JSONObject matchHistoryJsonObject = toRecentMatchesJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            // Each field is copied only when its key exists, so absent keys leave the column out
            // of the row. org.json's getString also turns number and boolean values into their
            // string form.
            if (matchHistoryJsonObject.has("id"))
                values.put("id", matchHistoryJsonObject.getString("id"));
            if (matchHistoryJsonObject.has("user_id"))
                values.put("user_id", matchHistoryJsonObject.getString("user_id"));
            if (matchHistoryJsonObject.has("user_rank"))
                values.put("user_rank", matchHistoryJsonObject.getString("user_rank"));
            // The nested match object is flattened into the same row; its id becomes match_id so
            // it does not overwrite the history entry's own id.
            if (matchHistoryJsonObject.has("match")) {
                JSONObject matchJsonObject = matchHistoryJsonObject.getJSONObject("match");
                if (matchJsonObject.has("id"))
                    values.put("match_id", matchJsonObject.getString("id"));
                if (matchJsonObject.has("match_time"))
                    values.put("match_time", Util.timeMillisFromISODate(matchJsonObject.getString("match_time")));
                if (matchJsonObject.has("match_lock_time"))
                    values.put("match_lock_time", Util.timeMillisFromISODate(matchJsonObject.getString("match_lock_time")));
                if (matchJsonObject.has("match_type"))
                    values.put("match_type", matchJsonObject.getString("match_type"));
                if (matchJsonObject.has("match_no"))
                    values.put("match_no", matchJsonObject.getString("match_no"));
                if (matchJsonObject.has("match_stage"))
                    values.put("match_stage", matchJsonObject.getString("match_stage"));
                // The match's live_flag is stored under the prefixed column match_live_flag.
                if (matchJsonObject.has("live_flag"))
                    values.put("match_live_flag", matchJsonObject.getString("live_flag"));
                // team1 is read without a has check, so a match object lacking team1 throws
                // JSONException. That aborts the whole call before bulkInsert, and no row from
                // this array is written.
                JSONObject teamJsonObject = matchJsonObject.getJSONObject("team1");
                if (teamJsonObject.has("id"))
                    values.put("team1_id", teamJsonObject.getString("id"));
                if (teamJsonObject.has("name"))
                    values.put("team1_name", teamJsonObject.getString("name"));
                if (teamJsonObject.has("name_attr"))
                    values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
                // Only the url inside the nested flag_photo object is kept, as team1_flag_photo.
                if (teamJsonObject.has("flag_photo")) {
                    JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                    if (flagPhotoJsonObject.has("url"))
                        values.put("team1_flag_photo", flagPhotoJsonObject.getString("url"));
                }
                // The same variable is reused for team2, which fills the team2_ columns and is
                // likewise required whenever match is present.
                teamJsonObject = matchJsonObject.getJSONObject("team2");
                if (teamJsonObject.has("id"))
                    values.put("team2_id", teamJsonObject.getString("id"));
                if (teamJsonObject.has("name"))
                    values.put("team2_name", teamJsonObject.getString("name"));
                if (teamJsonObject.has("name_attr"))
                    values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
                if (teamJsonObject.has("flag_photo")) {
                    JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                    if (flagPhotoJsonObject.has("url"))
                        values.put("team2_flag_photo", flagPhotoJsonObject.getString("url"));
                }
            }
            // The series object is flattened into series_id and series_name.
            if (matchHistoryJsonObject.has("series")) {
                JSONObject seriesJsonObject = matchHistoryJsonObject.getJSONObject("series");
                if (seriesJsonObject.has("id"))
                    values.put("series_id", seriesJsonObject.getString("id"));
                if (seriesJsonObject.has("name"))
                    values.put("series_name", seriesJsonObject.getString("name"));
            }
            if (matchHistoryJsonObject.has("score"))
                values.put("score", matchHistoryJsonObject.getString("score"));
            if (matchHistoryJsonObject.has("captain"))
                values.put("captain", matchHistoryJsonObject.getString("captain"));
            if (matchHistoryJsonObject.has("budget"))
                values.put("budget", matchHistoryJsonObject.getString("budget"));
            if (matchHistoryJsonObject.has("views"))
                values.put("views", matchHistoryJsonObject.getString("views"));
            // Record timestamps go through the same ISO conversion as the match times.
            if (matchHistoryJsonObject.has("created_at"))
                values.put("created_at", Util.timeMillisFromISODate(matchHistoryJsonObject.getString("created_at")));
            if (matchHistoryJsonObject.has("updated_at"))
                values.put("updated_at", Util.timeMillisFromISODate(matchHistoryJsonObject.getString("updated_at")));
            if (matchHistoryJsonObject.has("last_updated_at"))
                values.put("last_updated_at", Util.timeMillisFromISODate(matchHistoryJsonObject.getString("last_updated_at")));
            valuesArray[i] = values;
        }
        // The rows are written in one call, and the provider's inserted-row count is returned.
        return mContentResolver.bulkInsert(QuaberenContract.RecentMatches.CONTENT_URI, valuesArray);
    }

}
