/*
 * Refreshes the locally stored series list from a JSON array response and tidies the data that
 * depends on it. saveToDb first marks every stored series finished, then bulk-inserts each
 * received series while carrying over its stored series_preference, then deletes every row whose
 * status is not live, so only live series remain. It then records the live count through
 * PreferenceHelper and calls clearOldMatches to drop matches whose series is absent from the
 * response. The request runs at IMMEDIATE priority.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeriesRequest<Object> extends BaseJsonArrayRequest<Object>{
	
	/**
	 * Receives the live series count after each save.
	 */
	private PreferenceHelper mPreferenceHelper;

	public SeriesRequest(PreferenceHelper preferenceHelper, ContentResolver contentResolver, int method, String url, Response.Listener<Object> listener, Response.ErrorListener errorListener, String accessToken) {
		super(contentResolver, method, url, listener, errorListener, accessToken);
		mPreferenceHelper = preferenceHelper;
	}

	@Override
	protected int saveToDb(JSONArray toSaveSeriesJsonArray) throws JSONException {
		// Marking all rows finished before inserting means a series missing from the response
		// keeps that status and is removed by the non-live delete below.
		ContentValues statusUpdateContentValues = new ContentValues();
		statusUpdateContentValues.put("series_status", "finished");
		mContentResolver.update(QuaberenContract.Series.CONTENT_URI, statusUpdateContentValues, null, null);
		ContentValues[] valuesArray = new ContentValues[toSaveSeriesJsonArray.length()];
		for(int i = 0; i < toSaveSeriesJsonArray.length(); i++){
			JSONObject seriesJsonObject = toSaveSeriesJsonArray.getJSONObject(i);
			ContentValues values = new ContentValues();
			String seriesId = seriesJsonObject.getString("id");
			values.put("id", seriesId);
			if(seriesJsonObject.has("name")) values.put("name", seriesJsonObject.getString("name"));
			if(seriesJsonObject.has("slug")) values.put("slug", seriesJsonObject.getString("slug"));
			if(seriesJsonObject.has("prize_html")) values.put("prize_html", seriesJsonObject.getString("prize_html"));
			if(seriesJsonObject.has("series_status")) {
				// Lowercased so a value such as "LIVE" matches the "live" literal used by the
				// delete and count queries.
				String status = seriesJsonObject.getString("series_status").toLowerCase();
				values.put("series_status", status);
			}
			if(seriesJsonObject.has("fans_league_change_allowed")) values.put("fans_league_change_allowed", seriesJsonObject.getString("fans_league_change_allowed"));
			String selection = "id =?";
			String[] selectionArgs = {seriesId};
			// Looks up the existing row so its stored series_preference is kept; a series not yet
			// stored gets 1.
			Cursor cursor = mContentResolver.query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
			int seriesPreference = 1;
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Integer.parseInt throws NumberFormatException, ending the save, if the stored
				// value is null or not numeric.
				seriesPreference = Integer.parseInt(cursor.getString(cursor.getColumnIndex("series_preference")));
			}
			if(cursor != null) {
				cursor.close();
			}

			values.put("series_preference", seriesPreference);
			valuesArray[i] = values;
		}
		// This bulk-insert count is the method's result; the delete count below only decides
		// whether matches are cleaned.
		int noOfRowsUpdated = mContentResolver.bulkInsert(QuaberenContract.Series.CONTENT_URI, valuesArray);
		String selection = "series_status != ?";
		String[] selectionArgs = {"live"};
		int noOfRowsDeleted = mContentResolver.delete(QuaberenContract.Series.CONTENT_URI, selection, selectionArgs);

		// The live count is stored on every save; match cleanup is skipped only when nothing was
		// deleted and the array is empty.
		// Stores the number of stored series that are live after the delete.
		Cursor liveCursor = mContentResolver.query(QuaberenContract.Series.CONTENT_URI, null, "series_status = ?", new String[]{"live"}, null);
		int liveSeriesCount = 0;
		if(liveCursor != null) {
			liveSeriesCount = liveCursor.getCount();
			liveCursor.close();
		}
		mPreferenceHelper.setLiveSeriesCount(liveSeriesCount);
		if(noOfRowsDeleted > 0 || toSaveSeriesJsonArray.length() > 0) {
			clearOldMatches(toSaveSeriesJsonArray);
		}

		return noOfRowsUpdated;
	}

	private void clearOldMatches(JSONArray toSaveSeriesJsonArray) throws JSONException {
		// Builds one placeholder per series, so three series give "series_id NOT IN (?,?,?)" with
		// their ids as arguments; an empty array leaves the list empty.
		StringBuffer seriesSelection = new StringBuffer("series_id NOT IN (");
		String[] seriesSelectionArgs = new String[toSaveSeriesJsonArray.length()];

		for (int i = 0; i < toSaveSeriesJsonArray.length(); i++) {
			JSONObject seriesJsonObject = toSaveSeriesJsonArray.getJSONObject(i);
			seriesSelection.append("?");
			if (i != toSaveSeriesJsonArray.length() - 1) {
				seriesSelection.append(",");
			}
			String seriesId = seriesJsonObject.getString("id");
			seriesSelectionArgs[i] = seriesId;
		}
		seriesSelection.append(")");
		// Delete matches whose series is not in the saved list
		mContentResolver.delete(QuaberenContract.Matches.CONTENT_URI, seriesSelection.toString(), seriesSelectionArgs);

	}

	@Override
	public Request.Priority getPriority() {
		// Volley dispatches higher-priority requests first, so this refresh is taken ahead of
		// queued NORMAL ones.
		return Request.Priority.IMMEDIATE;
	}
}
