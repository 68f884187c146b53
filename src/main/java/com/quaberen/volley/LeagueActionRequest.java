/*
 * Posts league_code to the URL, along with league_id when one is known. On HTTP 200 or 201,
 * parseNetworkResponse mirrors the result locally: JOINED_BY_USER is set in every League and
 * LeagueDetail row with that code. On exit, it also deletes the matching MyLeague rows and, when a
 * league id was given, the user's LeagueMembers row. Any other status goes to onException and
 * leaves the tables untouched.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Joins (action 0) or leaves (action 1) a league by its code. On success the stored copies of the
 * league are marked as joined or not; leaving also takes it off the user's leagues.
 */
public class LeagueActionRequest extends BaseAuthorizedVolleyRequest<Object> {
    public static final int ACTION_JOIN = 0;
    public static final int ACTION_EXIT = 1;

    private final ContentResolver mContentResolver;
    private final String mLeagueCode;
    private final String mLeagueId;
    /**
     * Any value other than ACTION_JOIN writes false, but only ACTION_EXIT triggers the deletes.
     */
    private final int mActionType;
    private final String mUserId;

    public LeagueActionRequest(ContentResolver contentResolver, String url, Response.Listener<Object> listener,
                               Response.ErrorListener errorListener, String authorizationToken,
                               String leagueCode, String leagueId, int actionType, String userId) {
        super(Method.POST, url, listener, errorListener, authorizationToken);
        mContentResolver = contentResolver;
        mLeagueCode = leagueCode;
        mLeagueId = leagueId;
        mActionType = actionType;
        mUserId = userId;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // Only 200 and 201 count as success; a 204, for example, is treated as failure and changes
        // nothing.
        if (response.statusCode != HttpURLConnection.HTTP_OK && response.statusCode != HttpURLConnection.HTTP_CREATED) {
            return onException(new Exception());
        }
        ContentValues values = new ContentValues();
        // String.valueOf stores the text "true" or "false", so readers of this column compare
        // text, not a number.
        values.put(QuaberenContract.League.JOINED_BY_USER, String.valueOf(mActionType == ACTION_JOIN));
        String selection = QuaberenContract.League.LEAGUE_CODE + " = ?";
        String[] selectionArgs = {mLeagueCode};
        mContentResolver.update(QuaberenContract.League.CONTENT_URI, values, selection, selectionArgs);
        mContentResolver.update(QuaberenContract.LeagueDetail.CONTENT_URI, values, selection, selectionArgs);
        if (mActionType == ACTION_EXIT) {
            mContentResolver.delete(QuaberenContract.MyLeague.CONTENT_URI, selection, selectionArgs);
            if (mLeagueId != null) {
                // Selects by the id column equal to the user id; the league id only gates whether
                // the delete runs.
                mContentResolver.delete(QuaberenContract.LeagueMembers.CONTENT_URI, "id = ?", new String[]{mUserId});
            }
        }
        return onSuccess(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("league_code", mLeagueCode);
        // A null league id is left out of the parameters entirely rather than sent empty.
        if (mLeagueId != null) {
            params.put("league_id", mLeagueId);
        }
        return params;
    }
}
