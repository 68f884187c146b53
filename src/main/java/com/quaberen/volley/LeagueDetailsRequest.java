/*
 * Saves one page of a league's details response into the local content provider. The league object
 * becomes one LeagueDetail row, and the approved and pending member arrays become LeagueMembers
 * rows tagged by the array they came from. The page number given at construction decides whether
 * both tables are cleared first, so page one replaces old data and later pages append to it. Each
 * JSON key is copied only when present, and the row counts from the single insert and the bulk
 * inserts are summed into the result.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueDetailsRequest extends BaseJsonRequest {
    /**
     * Page of results this request fetches; any value of 1 or less, including 0, counts as the
     * first page and triggers the table wipe in saveToDb.
     */
    private int mPageNumber;

    public LeagueDetailsRequest(ContentResolver contentResolver, String url, Response.Listener listener,
                                Response.ErrorListener errorListener, String accessToken, int pageNumber) {
        super(contentResolver, Request.Method.GET, url, listener, errorListener, accessToken);
        this.mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        int noOfRowsAffected = 0;
        // Both tables are cleared only on the first page so that rows from later pages add to it
        // instead of replacing it; without this, an earlier league's members would stay mixed in
        // with the new ones.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.LeagueDetail.CONTENT_URI, null, null);
            mContentResolver.delete(QuaberenContract.LeagueMembers.CONTENT_URI, null, null);
        }
        // Sums the rows written by each section; for example, a league object plus 3 approved and
        // 2 pending members gives 1 + 3 + 2 = 6 when every insert succeeds. Absent keys add
        // nothing, so an empty object returns 0.
        if (toSaveJson.has("league")) {
            noOfRowsAffected += saveLeagueDetails(toSaveJson.getJSONObject("league"));
        }
        if (toSaveJson.has("members_approved")) {
            noOfRowsAffected += saveLeagueMembers(toSaveJson.getJSONArray("members_approved"), "members_approved");
        }
        if (toSaveJson.has("members_pending")) {
            noOfRowsAffected += saveLeagueMembers(toSaveJson.getJSONArray("members_pending"), "members_pending");
        }
        return noOfRowsAffected;
    }

    /**
     * Flattens the league object and its nested league_user and photo objects into one row, with
     * nested fields under prefixed column names such as league_user_id. Returns 1 when the
     * provider hands back a URI and 0 when it returns null.
     */
    private int saveLeagueDetails(JSONObject leagueJsonObject) throws JSONException {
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
            JSONObject userJsonObject = leagueJsonObject.getJSONObject("league_user");
            if (userJsonObject.has("id")) {
                values.put("league_user_id", userJsonObject.getString("id"));
            }
            if (userJsonObject.has("slug")) {
                values.put("league_user_slug", userJsonObject.getString("slug"));
            }
            if (userJsonObject.has("display_name")) {
                values.put("league_user_name", userJsonObject.getString("display_name"));
            }
            if (userJsonObject.has("image")) {
                values.put("league_user_image", userJsonObject.getString("image"));
            }
        }
        if (leagueJsonObject.has("league_code")) {
            values.put("league_code", leagueJsonObject.getString("league_code"));
        }
        if (leagueJsonObject.has("league_members_count")) {
            values.put("league_members_count", leagueJsonObject.getString("league_members_count"));
        }
        if (leagueJsonObject.has("score")) {
            values.put("score", leagueJsonObject.getString("score"));
        }
        if (leagueJsonObject.has("joined_by_user")) {
            values.put("joined_by_user", leagueJsonObject.getString("joined_by_user"));
        }
        if (leagueJsonObject.has("photo")) {
            JSONObject leaguePhotoJsonObject = leagueJsonObject.getJSONObject("photo");
            if (leaguePhotoJsonObject.has("url")) {
                values.put("league_photo", leaguePhotoJsonObject.getString("url"));
            }
        }
        // Timestamps are passed through Util.timeMillisFromISODate before storage rather than kept
        // as the raw string.
        if (leagueJsonObject.has("created_at")) {
            values.put("created_at", Util.timeMillisFromISODate(leagueJsonObject.getString("created_at")));
        }
        if (leagueJsonObject.has("updated_at")) {
            values.put("updated_at", Util.timeMillisFromISODate(leagueJsonObject.getString("updated_at")));
        }
        Uri leagueDetailUri = mContentResolver.insert(QuaberenContract.LeagueDetail.CONTENT_URI, values);
        return leagueDetailUri != null ? 1 : 0;
    }

    /**
     * Builds one row per array element and inserts them all in a single bulkInsert, returning the
     * provider's count; an empty array yields an empty batch.
     */
    private int saveLeagueMembers(JSONArray toSaveLeagueMemberJsonArray, String memberType)
            throws JSONException {
        ContentValues[] valuesArr = new ContentValues[toSaveLeagueMemberJsonArray.length()];
        for (int i = 0; i < toSaveLeagueMemberJsonArray.length(); i++) {
            JSONObject leagueMemberJsonObject = toSaveLeagueMemberJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            if (leagueMemberJsonObject.has("id")) {
                values.put("id", leagueMemberJsonObject.getString("id"));
            }
            if (leagueMemberJsonObject.has("display_name")) {
                values.put("display_name", leagueMemberJsonObject.getString("display_name"));
            }
            if (leagueMemberJsonObject.has("team_name")) {
                values.put("team_name", leagueMemberJsonObject.getString("team_name"));
            }
            // The source array name is stored on every row so approved and pending members can
            // share one table and still be told apart.
            values.put("member_type", memberType);
            if (leagueMemberJsonObject.has("points")) {
                values.put("points", leagueMemberJsonObject.getString("points"));
            }
            valuesArr[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.LeagueMembers.CONTENT_URI, valuesArr);
    }
}
