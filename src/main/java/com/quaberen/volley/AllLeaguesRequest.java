/*
 * Requests one page of a series' leagues with an authorized GET and turns each JSON league into a
 * League row, flattening the nested user and photo objects into columns. BaseJsonRequest parses
 * the reply into a JSONObject and calls saveToDb on Volley's network thread. The row count that
 * bulkInsert reports decides whether the listener hears success or an empty page.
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

/**
 * Stores one page of a series' leagues (the "leagues" array) in the League table. Page one first
 * clears the series' stored leagues.
 */
public class AllLeaguesRequest extends BaseJsonRequest<Object> {
    private final int mPageNumber;
    private final String mSeriesId;

    public AllLeaguesRequest(ContentResolver contentResolver, String url, Response.Listener<Object> listener,
                             Response.ErrorListener errorListener, String accessToken, int pageNumber, String seriesId) {
        super(contentResolver, Method.GET, url, listener, errorListener, accessToken);
        mPageNumber = pageNumber;
        mSeriesId = seriesId;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // Any page number of 1 or less clears this series' rows before the reply is checked, so a
        // first page without a leagues array leaves the series empty.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.League.CONTENT_URI, QuaberenContract.League.SERIES_ID + " = ?",
                    new String[]{mSeriesId});
        }
        if (!toSaveJson.has(QuaberenContract.League.JSON_KEY_LEAGUES)) {
            // Storing zero rows makes parseAndSave report an empty page.
            return 0;
        }
        JSONArray leagues = toSaveJson.getJSONArray(QuaberenContract.League.JSON_KEY_LEAGUES);
        // Rows are collected first and then written in a single bulkInsert.
        ContentValues[] valuesArray = new ContentValues[leagues.length()];
        for (int i = 0; i < leagues.length(); i++) {
            JSONObject league = leagues.getJSONObject(i);
            ContentValues values = new ContentValues();
            // Each league must carry an id. Without one, a JSONException turns the whole page into
            // a ParseError and nothing is inserted, although the delete above has already run.
            values.put(QuaberenContract.League.ID, league.getString("id"));
            // A league without its own series_id is stored under the series this request was made
            // for.
            values.put(QuaberenContract.League.SERIES_ID, league.optString("series_id", mSeriesId));
            putIfPresent(values, league, QuaberenContract.League.NAME, "name");
            putIfPresent(values, league, QuaberenContract.League.LEAGUE_MOTO, "league_motto");
            putIfPresent(values, league, QuaberenContract.League.LEAGUE_TYPE, "league_type");
            putIfPresent(values, league, QuaberenContract.League.SHARE_LEAGUE_URL, "share_league_url");
            putIfPresent(values, league, QuaberenContract.League.LEAGUE_CODE, "league_code");
            putIfPresent(values, league, QuaberenContract.League.LEAGUE_MEMBER_COUNT, "league_members_count");
            putIfPresent(values, league, QuaberenContract.League.LEAGUE_SCORE, "score");
            putIfPresent(values, league, QuaberenContract.League.JOINED_BY_USER, "joined_by_user");
            // The nested user object is flattened into the LEAGUE_USER_* columns; getJSONObject
            // throws if the value is not an object, which fails the whole page.
            if (league.has(QuaberenContract.League.JSON_KEY_LEAGUE_USER)) {
                JSONObject user = league.getJSONObject(QuaberenContract.League.JSON_KEY_LEAGUE_USER);
                putIfPresent(values, user, QuaberenContract.League.LEAGUE_USER_ID, "id");
                putIfPresent(values, user, QuaberenContract.League.LEAGUE_USER_SLUG, "slug");
                putIfPresent(values, user, QuaberenContract.League.LEAGUE_USER_NAME, "display_name");
                putIfPresent(values, user, QuaberenContract.League.LEAGUE_USER_IMAGE, "image");
            }
            // Only the photo's url field is kept.
            if (league.has(QuaberenContract.League.JSON_KEY_PHOTO)) {
                putIfPresent(values, league.getJSONObject(QuaberenContract.League.JSON_KEY_PHOTO),
                        QuaberenContract.League.LEAGUE_PHOTO, QuaberenContract.League.JSON_KEY_PHOTO_URL);
            }
            if (league.has("created_at")) {
                // Both dates are put through Util.timeMillisFromISODate before they are stored.
                values.put(QuaberenContract.League.CREATED_AT, Util.timeMillisFromISODate(league.getString("created_at")));
            }
            if (league.has("updated_at")) {
                values.put(QuaberenContract.League.UPDATED_AT, Util.timeMillisFromISODate(league.getString("updated_at")));
            }
            valuesArray[i] = values;
        }
        // The count the provider returns becomes the result that parseAndSave compares with zero.
        return mContentResolver.bulkInsert(QuaberenContract.League.CONTENT_URI, valuesArray);
    }

    private static void putIfPresent(ContentValues values, JSONObject json, String column, String key) throws JSONException {
        // Keys that are absent or JSON null are skipped, so those columns are left out of the row.
        // Present values are stored as strings whatever their JSON type, so a count of 12 becomes
        // "12".
        if (json.has(key) && !json.isNull(key)) {
            values.put(column, json.getString(key));
        }
    }
}
