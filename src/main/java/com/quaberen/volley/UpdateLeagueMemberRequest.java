/*
 * POSTs a member's user_id to approve or remove them from a league and, when the server answers
 * 201 Created, mirrors the change locally. parseNetworkResponse rewrites the member's member_type
 * in the league members table. It then reads league_members_count from the League, LeagueDetail
 * and MyLeague tables for the same league id and writes it back one higher for an approval or one
 * lower for a removal. Any other status code is reported through onException and leaves local data
 * untouched.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class UpdateLeagueMemberRequest extends BaseAuthorizedVolleyRequest {
	/**
	 * These are the two accepted update types; each one picks both the member_type written and the
	 * direction of the count change.
	 */
	public static final int UPDATE_TYPE_APPROVE = 0;
	public static final int UPDATE_TYPE_REMOVE = 1;

	private String mUserId;
	private int mUpdateType;
	private ContentResolver mContentResolver;
	/**
	 * Id of the league row whose count is adjusted in all three league tables.
	 */
	private String mLeagueEntityId;

	public UpdateLeagueMemberRequest(ContentResolver contentResolver, String url, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, String userId, int updateType, String leagueEntityId) {
		super(Method.POST, url, listener, errorListener, authorizationToken);
		mContentResolver = contentResolver;
		mUserId = userId;
		mUpdateType = updateType;
		mLeagueEntityId = leagueEntityId;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		// Only 201 counts as success; a 200 or 204 goes to onException even though the request
		// itself completed.
		if(response.statusCode == HttpURLConnection.HTTP_CREATED){
			ContentValues values = new ContentValues();
			String memberType = "";
			// An update type other than the two constants writes an empty member_type and leaves
			// each count unchanged, though the count is still written back.
			if(mUpdateType == UPDATE_TYPE_APPROVE){
				memberType = "members_approved";
			} else if(mUpdateType == UPDATE_TYPE_REMOVE){
				memberType = "members_pending";
			}
			String selection = "id=?";
			String[] selectionArgs = {mUserId};
			values.put("member_type", memberType);
			mContentResolver.update(QuaberenContract.LeagueMembers.CONTENT_URI, values, selection, selectionArgs);

			// Update league members count
			ContentValues leagueValues = new ContentValues();
			selection = "id= ?";
			String[] leagueSelectionArgs = {mLeagueEntityId};
			Cursor cursor = mContentResolver.query(QuaberenContract.League.CONTENT_URI, null, selection, leagueSelectionArgs, null);
			// moveToFirst is false when the league is not stored in this table, so that table is
			// skipped. Example: a stored count of 5 becomes 6 on approve or 4 on remove.
			if(cursor != null && cursor.moveToFirst()){
				int leagueMemberCount = cursor.getInt(cursor.getColumnIndex("league_members_count"));
				if(mUpdateType == UPDATE_TYPE_APPROVE){
					leagueMemberCount++;
				} else if(mUpdateType == UPDATE_TYPE_REMOVE){
					leagueMemberCount--;
				}
				leagueValues.put("league_members_count", leagueMemberCount);
				mContentResolver.update(QuaberenContract.League.CONTENT_URI, leagueValues, selection, leagueSelectionArgs);
			}
			if(cursor != null) {
				cursor.close();
			}

			// Update league members count

			ContentValues leagueDetailValues = new ContentValues();
			selection = "id= ?";
			String[] leagueDetailSelectionArgs = {mLeagueEntityId};
			// The same read, adjust and write is repeated for each table because each table keeps
			// its own copy of the count, which is changed independently.
			cursor = mContentResolver.query(QuaberenContract.LeagueDetail.CONTENT_URI, null, selection, leagueDetailSelectionArgs, null);
			if(cursor != null && cursor.moveToFirst()){
				int leagueMemberCount = cursor.getInt(cursor.getColumnIndex("league_members_count"));
				if(mUpdateType == UPDATE_TYPE_APPROVE){
					leagueMemberCount++;
				} else if(mUpdateType == UPDATE_TYPE_REMOVE){
					leagueMemberCount--;
				}
				leagueDetailValues.put("league_members_count", leagueMemberCount);
				mContentResolver.update(QuaberenContract.LeagueDetail.CONTENT_URI, leagueDetailValues, selection, leagueDetailSelectionArgs);
			}
			if(cursor != null) {
				cursor.close();
			}

			// Update league members count

			ContentValues myLeagueValues = new ContentValues();
			selection = "id= ?";
			String[] myLeagueSelectionArgs = {mLeagueEntityId};
			cursor = mContentResolver.query(QuaberenContract.MyLeague.CONTENT_URI, null, selection, myLeagueSelectionArgs, null);
			if(cursor != null && cursor.moveToFirst()){
				int leagueMemberCount = cursor.getInt(cursor.getColumnIndex("league_members_count"));
				if(mUpdateType == UPDATE_TYPE_APPROVE){
					leagueMemberCount++;
				} else if(mUpdateType == UPDATE_TYPE_REMOVE){
					leagueMemberCount--;
				}
				myLeagueValues.put("league_members_count", leagueMemberCount);
				mContentResolver.update(QuaberenContract.MyLeague.CONTENT_URI, myLeagueValues, selection, myLeagueSelectionArgs);
			}
			if(cursor != null) {
				cursor.close();
			}
			return onSuccess(response);
		} else {
			return onException(new Exception());
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<>();
		// Only the user id is sent as a form parameter; the league id and update type are used
		// only for the local writes.
		params.put("user_id", mUserId);
		return params;
	}
}
