/*
 * Turns one page of a match-list JSON array into rows of the Matches content provider table,
 * scoped by a series id and an order type of "next", "prev" or "live". The constructor records the
 * series id, order type and page number, and saveToDb uses all three. On the first page it first
 * deletes the rows the new data replaces. On every page it flattens each match, its series, both
 * teams and its ground into one ContentValues row, then does a single bulk insert.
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

public class MatchesRequest<T> extends BaseJsonArrayRequest<T> {

    /**
     * Values of 1 or less, including 0 and negatives, count as the first page, so they also clear
     * old rows before inserting.
     */
    private int mPageNumber;
    /**
     * Compared with equals in saveToDb, so it must not be null. Any value other than "next",
     * "prev" or "live" deletes nothing and stores the rows as not live.
     */
    private String mOrderType;
    /**
     * Bound as the last selection argument of every delete, so clearing only touches matches of
     * this one series.
     */
    private String mSeriesId;

    public MatchesRequest(ContentResolver contentResolver, int method, String url,
                          Response.Listener<T> listener, Response.ErrorListener errorListener,
                          String accessToken, String seriesId, String orderType, int pageNumber) {

        super(contentResolver, method, url, listener, errorListener, accessToken);
        mOrderType = orderType;
        mPageNumber = pageNumber;
        mSeriesId = seriesId;
    }

    @Override
    protected int saveToDb(JSONArray toSaveMatchesJsonArray) throws JSONException {

        // Later pages skip this block and only add rows on top of what page 1 left.
        if (mPageNumber <= 1) {

            //Delete already persisted data

            if (mOrderType.equals("next")) {
                //Delete upcoming matches of this series
                String selection = "match_time > ? AND series_id = ?";
                // Upcoming means a stored match_time greater than the current epoch milliseconds.
                // For example, with now at 1000, a row at 1500 is deleted and one at 900 is kept.
                String[] selectionArgs = {String.valueOf(System.currentTimeMillis()), mSeriesId};
                mContentResolver.delete(QuaberenContract.Matches.CONTENT_URI, selection, selectionArgs);
            } else if (mOrderType.equals("prev")) {
                //Delete past matches of this series that are not live
                String selection = "match_time < ? AND live_flag = ? AND series_id = ?";
                // live_flag is stored as the text "true" or "false" (see the put further down), so
                // String.valueOf(false) matches only rows that were written as not live.
                String[] selectionArgs = {String.valueOf(System.currentTimeMillis()), String.valueOf(false), mSeriesId};
                mContentResolver.delete(QuaberenContract.Matches.CONTENT_URI, selection, selectionArgs);
            } else if (mOrderType.equals("live")) {
                // Live rows are cleared whatever their match_time.
                String selection = "live_flag = ? AND series_id = ?";
                String[] selectionArgs = {String.valueOf(true), mSeriesId};
                mContentResolver.delete(QuaberenContract.Matches.CONTENT_URI, selection, selectionArgs);
            }
        }

        // Every row of this response gets the same live_flag: "true" only for the "live" order
        // type, otherwise "false".
        boolean isLive = false;
        if (mOrderType.equals("live")) {
            isLive = true;
        }

        // There is one slot per array element and the loop fills every slot, so bulkInsert gets no
        // null entries; an empty array inserts nothing.
        ContentValues[] valuesArray = new ContentValues[toSaveMatchesJsonArray.length()];

        for (int i = 0; i < toSaveMatchesJsonArray.length(); i++) {

            JSONObject matchesJsonObject = toSaveMatchesJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            // The match id is required. getString throws JSONException when it is absent, which
            // leaves saveToDb before bulkInsert runs, after any first-page delete has already
            // happened.
            values.put("id", matchesJsonObject.getString("id"));
            if (matchesJsonObject.has("ground_id"))
                values.put("ground_id", matchesJsonObject.getString("ground_id"));
            // Times go through Util.timeMillisFromISODate, and the deletes above compare
            // match_time numerically with System.currentTimeMillis().
            if (matchesJsonObject.has("match_time"))
                values.put("match_time", Util.timeMillisFromISODate(matchesJsonObject.getString("match_time")));
            if (matchesJsonObject.has("match_lock_time"))
                values.put("match_lock_time", Util.timeMillisFromISODate(matchesJsonObject.getString("match_lock_time")));
            if (matchesJsonObject.has("match_type"))
                values.put("match_type", matchesJsonObject.getString("match_type"));
            if (matchesJsonObject.has("team_created"))
                values.put("team_created", matchesJsonObject.getString("team_created"));
            if (matchesJsonObject.has("match_url"))
                values.put("match_url", matchesJsonObject.getString("match_url"));
            if (matchesJsonObject.has("series_phase_id"))
                values.put("series_phase_id", matchesJsonObject.getString("series_phase_id"));
            if (matchesJsonObject.has("match_no"))
                values.put("match_no", matchesJsonObject.getString("match_no"));
            if (matchesJsonObject.has("match_stage"))
                values.put("match_stage", matchesJsonObject.getString("match_stage"));

            // Written as a string so it matches the String.valueOf selection arguments used in the
            // deletes.
            values.put("live_flag", String.valueOf(isLive));

            // series_id comes only from the nested series object. A match without one gets no
            // series_id and is never matched by the series-scoped deletes.
            if (matchesJsonObject.has("series")) {
                JSONObject seriesJson = matchesJsonObject.getJSONObject("series");

                if (seriesJson.has("id"))
                    values.put("series_id", seriesJson.getString("id"));
                if (seriesJson.has("name"))
                    values.put("series_name", seriesJson.getString("name"));
            }

            // team1, team2 and ground are read with getJSONObject, so each must be present or
            // JSONException is thrown; their inner fields are all optional.
            JSONObject teamJsonObject = matchesJsonObject.getJSONObject("team1");

            if (teamJsonObject.has("id"))
                values.put("team1_id", teamJsonObject.getString("id"));
            if (teamJsonObject.has("name"))
                values.put("team1_name", teamJsonObject.getString("name"));
            if (teamJsonObject.has("name_attr"))
                values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
            if (teamJsonObject.has("slug"))
                values.put("team1_slug", teamJsonObject.getString("slug"));
            if (teamJsonObject.has("captain_id"))
                values.put("team1_captain_id", teamJsonObject.getString("captain_id"));
            if (teamJsonObject.has("team_color"))
                values.put("team1_team_color", teamJsonObject.getString("team_color"));
            if (teamJsonObject.has("flag_photo")) {
                JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                if (flagPhotoJsonObject.has("url"))
                    values.put("team1_flag_photo", flagPhotoJsonObject.getString("url"));
            }
            if (teamJsonObject.has("team_cover_image")) {
                JSONObject teamCoverPhotoJsonObject = teamJsonObject.getJSONObject("team_cover_image");
                if (teamCoverPhotoJsonObject.has("url"))
                    values.put("team1_team_cover_image", teamCoverPhotoJsonObject.getString("url"));
            }

            // The same local is reused for team2, filling the team2_ columns by the same rules as
            // team1.
            teamJsonObject = matchesJsonObject.getJSONObject("team2");

            if (teamJsonObject.has("id"))
                values.put("team2_id", teamJsonObject.getString("id"));
            if (teamJsonObject.has("name"))
                values.put("team2_name", teamJsonObject.getString("name"));
            if (teamJsonObject.has("name_attr"))
                values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
            if (teamJsonObject.has("slug"))
                values.put("team2_slug", teamJsonObject.getString("slug"));
            if (teamJsonObject.has("captain_id"))
                values.put("team2_captain_id", teamJsonObject.getString("captain_id"));
            if (teamJsonObject.has("team_color"))
                values.put("team2_team_color", teamJsonObject.getString("team_color"));
            if (teamJsonObject.has("flag_photo")) {
                JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                if (flagPhotoJsonObject.has("url"))
                    values.put("team2_flag_photo", flagPhotoJsonObject.getString("url"));
            }
            if (teamJsonObject.has("team_cover_image")) {
                JSONObject teamCoverPhotoJsonObject = teamJsonObject.getJSONObject("team_cover_image");
                if (teamCoverPhotoJsonObject.has("url"))
                    values.put("team2_team_cover_image", teamCoverPhotoJsonObject.getString("url"));
            }

            JSONObject groundJsonObject = matchesJsonObject.getJSONObject("ground");

            // ContentValues.put replaces an existing key, so a ground.id here overrides the
            // top-level ground_id stored earlier in this row.
            if (groundJsonObject.has("id"))
                values.put("ground_id", groundJsonObject.getString("id"));
            if (groundJsonObject.has("name"))
                values.put("ground_name", groundJsonObject.getString("name"));
            if (groundJsonObject.has("location"))
                values.put("ground_location", groundJsonObject.getString("location"));
            if (groundJsonObject.has("country"))
                values.put("ground_country", groundJsonObject.getString("country"));
            if (groundJsonObject.has("photo")) {
                JSONObject groundPhotoJsonObject = groundJsonObject.getJSONObject("photo");
                if (groundPhotoJsonObject.has("url"))
                    values.put("ground_photo", groundPhotoJsonObject.getString("url"));
            }


            valuesArray[i] = values;
        }

        // Returns the count bulkInsert reports for this page; deleted rows are not counted.
        return mContentResolver.bulkInsert(QuaberenContract.Matches.CONTENT_URI, valuesArray);
    }
}
