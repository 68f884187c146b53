/*
 * Refreshes the user profile record kept in the Me table. saveToDb clears the table, copies
 * whichever profile fields the response carries into one row and inserts it. Along the way it
 * writes the version codes and the user id into PreferenceHelper. The request asks Volley for
 * IMMEDIATE priority.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONException;
import org.json.JSONObject;

public class MeRequest extends BaseJsonRequest {

    private PreferenceHelper mPreferenceHelper;

    public MeRequest(PreferenceHelper preferenceHelper, ContentResolver contentResolver, int method, String url,
                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                     String accessToken) {

        super(contentResolver, method, url, listener, errorListener, accessToken);
        mPreferenceHelper = preferenceHelper;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // All existing rows are removed first, so the table holds at most this one profile.
        mContentResolver.delete(QuaberenContract.Me.CONTENT_URI, null, null);

        ContentValues values = new ContentValues();


        /*
          Store the server's mild version code; when it changes,
          reset the update prompt's show time and shown count
         */

        if (toSaveJson.has("mild_version_code")) {

            // The old value is read before the set so the two can be compared. For example, stored
            // 3 and server "4" stores 4 and resets both counters, while "3" again leaves them
            // alone.
            int oldMildVersion = mPreferenceHelper.getMildVersion();
            // Integer.parseInt throws NumberFormatException, not JSONException, when the code is
            // not a whole number.
            mPreferenceHelper.setMildVersion(Integer.parseInt(toSaveJson.getString("mild_version_code")));
            if (oldMildVersion != mPreferenceHelper.getMildVersion()) {
                mPreferenceHelper.setUpdateAppViewShowTime(0L);
                mPreferenceHelper.setUpdateAppViewShownCount(0L);
            }
        }

        /*
            Store the server's min version code
         */

        if (toSaveJson.has("min_version_code")) {
            mPreferenceHelper.setMinVersion(Integer.parseInt(toSaveJson.getString("min_version_code")));
        }

        if (toSaveJson.has("id")) {
            values.put("id", toSaveJson.getString("id"));
            mPreferenceHelper.setUserId(toSaveJson.getString("id"));
        }
        if (toSaveJson.has("slug"))
            values.put("slug", toSaveJson.getString("slug"));
        if (toSaveJson.has("display_name"))
            values.put("display_name", toSaveJson.getString("display_name"));
        if (toSaveJson.has("team_name"))
            values.put("team_name", toSaveJson.getString("team_name"));
        if (toSaveJson.has("user_time_zone"))
            values.put("user_time_zone", toSaveJson.getString("user_time_zone"));
        if (toSaveJson.has("country"))
            values.put("country", toSaveJson.getString("country"));

        if (toSaveJson.has("image"))
            values.put("image", toSaveJson.getString("image"));

        if (toSaveJson.has("total_balance"))
            values.put("total_balance", toSaveJson.getString("total_balance"));

        if (toSaveJson.has("current_balance"))
            values.put("current_balance", toSaveJson.getString("current_balance"));

        // Preferences set above stay written even if this insert returns null.
        Uri uri = mContentResolver.insert(QuaberenContract.Me.CONTENT_URI, values);

        // Reports one affected row when the provider returned a Uri, otherwise zero.
        return uri != null ? 1 : 0;
    }

    /**
     * IMMEDIATE is Volley's highest priority, so the queue dispatches this request ahead of
     * lower-priority ones waiting with it.
     */
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }
}
