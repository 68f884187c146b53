/*
 * saveToDb overrides BaseJsonRequest's hook for a parsed reply and works in a fixed order. It
 * first builds and hands over the summary Bundle, then clears the table if this is the first page,
 * then bulk-inserts one row per entry of the user array. The page number and callback are fixed at
 * construction, so one request object serves exactly one page.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one page of a leaderboard (the "users_data" array) in the Leaderboard table, which holds the
 * leaderboard on screen: page one first clears it. The rest of the reply (the match, whether it is
 * live, the user's own points and rank, the number of members) goes to the callback as a Bundle.
 */
public class LeaderBoardRequest<T> extends BaseJsonRequest<T> {

    public interface LeaderboardDataCallback {
        void onNewData(Bundle leaderboardData);
    }

    /**
     * Any value of 1 or below, including 0 or a negative number, counts as the first page and
     * clears the table.
     */
    private final int mPageNumber;
    private final LeaderboardDataCallback mCallback;

    public LeaderBoardRequest(ContentResolver contentResolver, int method, String url, Response.Listener<T> listener,
                              Response.ErrorListener errorListener, String accessToken, int pageNumber,
                              LeaderboardDataCallback callback) {
        super(contentResolver, method, url, listener, errorListener, accessToken);
        mPageNumber = pageNumber;
        mCallback = callback;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        Bundle leaderboardData = new Bundle();
        // optString and optBoolean fall back to defaults instead of throwing, so the Bundle always
        // holds all five keys even when the reply lacks some of them.
        leaderboardData.putString(QuaberenContract.Leaderboard.JSON_PARAM_MATCH_ID, toSaveJson.optString(QuaberenContract.Leaderboard.JSON_PARAM_MATCH_ID));
        leaderboardData.putBoolean(QuaberenContract.Leaderboard.JSON_PARAM_LIVE_FLAG, toSaveJson.optBoolean(QuaberenContract.Leaderboard.JSON_PARAM_LIVE_FLAG));
        leaderboardData.putString(QuaberenContract.Leaderboard.JSON_PARAM_USER_POINTS, toSaveJson.optString(QuaberenContract.Leaderboard.JSON_PARAM_USER_POINTS));
        leaderboardData.putString(QuaberenContract.Leaderboard.JSON_PARAM_USER_RANK, toSaveJson.optString(QuaberenContract.Leaderboard.JSON_PARAM_USER_RANK));
        leaderboardData.putString(QuaberenContract.Leaderboard.JSON_PARAM_MEMBER_COUNT, toSaveJson.optString(QuaberenContract.Leaderboard.JSON_PARAM_MEMBER_COUNT));
        // The callback runs before any table change, so the summary arrives even if parsing throws
        // later; a null callback means the Bundle is built and dropped.
        if (mCallback != null) {
            mCallback.onNewData(leaderboardData);
        }
        // Only the first page clears, so later pages append: page 1 clears and inserts, then page
        // 2 adds its rows below. A page 1 that arrives after page 2 would erase page 2's rows.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.Leaderboard.CONTENT_URI, null, null);
        }
        // A reply without the user array still clears the table on page one, leaving an empty
        // board, and reports 0 rows.
        if (!toSaveJson.has(QuaberenContract.Leaderboard.JSON_PARAM_USER_DATA)) {
            return 0;
        }
        JSONArray users = toSaveJson.getJSONArray(QuaberenContract.Leaderboard.JSON_PARAM_USER_DATA);
        ContentValues[] valuesArray = new ContentValues[users.length()];
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            ContentValues values = new ContentValues();
            // The user id is required: getString throws when it is missing, abandoning the whole
            // page before bulkInsert, although on page one the clear has already run.
            values.put(QuaberenContract.Leaderboard.USER_ID, user.getString(QuaberenContract.Leaderboard.USER_ID));
            for (String column : new String[]{QuaberenContract.Leaderboard.USER_NAME, QuaberenContract.Leaderboard.USER_RANK,
                    QuaberenContract.Leaderboard.USER_TEAM_NAME, QuaberenContract.Leaderboard.TOTAL_SCORE}) {
                // Optional columns are added only when present, and getString stores numeric rank
                // and score as text.
                if (user.has(column)) values.put(column, user.getString(column));
            }
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.Leaderboard.CONTENT_URI, valuesArray);
    }
}
