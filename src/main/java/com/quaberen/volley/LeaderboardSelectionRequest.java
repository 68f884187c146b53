/*
 * saveToDb replaces both filter tables from a single reply. It deletes every stored phase and
 * match, then bulk-inserts whatever arrays the reply carries, and returns the sum of both insert
 * counts. Each array element becomes one row whose listed keys are copied as text only when
 * present. putTeam flattens each match's two team objects into prefixed columns of that same row.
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
 * Stores what a series' leaderboard can be narrowed to: its phases ("phases") and its matches
 * ("matches"), each replacing the stored ones.
 */
public class LeaderboardSelectionRequest extends BaseJsonRequest<Object> {

    public LeaderboardSelectionRequest(ContentResolver contentResolver, int method, String url, Response.Listener<Object> listener,
                                       Response.ErrorListener errorListener, String accessToken) {
        super(contentResolver, method, url, listener, errorListener, accessToken);
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // Stays 0 when neither array is present or both are empty.
        int rows = 0;
        // Both tables are cleared before any parsing, so a reply lacking an array, or one that
        // throws partway, leaves that table empty rather than stale.
        mContentResolver.delete(QuaberenContract.LeaderboardFilterPhases.CONTENT_URI, null, null);
        mContentResolver.delete(QuaberenContract.LeaderboardFilterMatches.CONTENT_URI, null, null);
        // optJSONArray gives null for a missing key or a non-array value, so both cases skip the
        // insert, as does an empty array.
        JSONArray phases = toSaveJson.optJSONArray(QuaberenContract.LeaderboardFilterPhases.JSON_PARAM_PHASES);
        if (phases != null && phases.length() > 0) {
            ContentValues[] valuesArray = new ContentValues[phases.length()];
            for (int i = 0; i < phases.length(); i++) {
                // getJSONObject throws if an element is not an object, abandoning the method after
                // the deletes; for a bad match element, the phases are already inserted by then.
                JSONObject phase = phases.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (String column : new String[]{QuaberenContract.LeaderboardFilterPhases.ID, QuaberenContract.LeaderboardFilterPhases.SERIES_ID,
                        QuaberenContract.LeaderboardFilterPhases.NAME, QuaberenContract.LeaderboardFilterPhases.DESCRIPTION,
                        QuaberenContract.LeaderboardFilterPhases.PHASE_NO}) {
                    if (phase.has(column)) values.put(column, phase.getString(column));
                }
                valuesArray[i] = values;
            }
            rows += mContentResolver.bulkInsert(QuaberenContract.LeaderboardFilterPhases.CONTENT_URI, valuesArray);
        }
        // Matches are read independently of phases, so a reply with only matches still fills the
        // match table.
        JSONArray matches = toSaveJson.optJSONArray(QuaberenContract.LeaderboardFilterMatches.JSON_KEY_MATCHES);
        if (matches != null && matches.length() > 0) {
            ContentValues[] valuesArray = new ContentValues[matches.length()];
            for (int i = 0; i < matches.length(); i++) {
                JSONObject match = matches.getJSONObject(i);
                ContentValues values = new ContentValues();
                for (String column : new String[]{QuaberenContract.LeaderboardFilterMatches.ID, QuaberenContract.LeaderboardFilterMatches.MATCH_TYPE,
                        QuaberenContract.LeaderboardFilterMatches.MATCH_NO, QuaberenContract.LeaderboardFilterMatches.MATCH_STAGE}) {
                    if (match.has(column)) values.put(column, match.getString(column));
                }
                // A team such as {"id": 7, "name": "A"} under team1 becomes the columns team1_id =
                // 7 and team1_name = A.
                putTeam(values, match.optJSONObject(QuaberenContract.LeaderboardFilterMatches.JSON_KEY_TEAM1), "team1_");
                putTeam(values, match.optJSONObject(QuaberenContract.LeaderboardFilterMatches.JSON_KEY_TEAM2), "team2_");
                valuesArray[i] = values;
            }
            rows += mContentResolver.bulkInsert(QuaberenContract.LeaderboardFilterMatches.CONTENT_URI, valuesArray);
        }
        return rows;
    }

    /**
     * A null team adds nothing, so a match missing a team is still inserted, just without that
     * team's columns.
     */
    private static void putTeam(ContentValues values, JSONObject team, String prefix) throws JSONException {
        if (team == null) {
            return;
        }
        for (String key : new String[]{"id", "name", "name_attr"}) {
            if (team.has(key)) values.put(prefix + key, team.getString(key));
        }
        // Only the URL inside the nested flag_photo object is kept, stored under the prefix plus
        // flag_photo, for example team2_flag_photo.
        JSONObject photo = team.optJSONObject("flag_photo");
        if (photo != null && photo.has(QuaberenContract.LeaderboardFilterMatches.JSON_KEY_PHOTO_URL)) {
            values.put(prefix + "flag_photo", photo.getString(QuaberenContract.LeaderboardFilterMatches.JSON_KEY_PHOTO_URL));
        }
    }
}
