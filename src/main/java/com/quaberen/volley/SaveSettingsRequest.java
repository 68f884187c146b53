/*
 * Uploads the user's three notification preferences with an authorized PUT. getParams reads the
 * match, league and forum switches from the default SharedPreferences, using keys taken from
 * string resources, and sends each one as "1" or "0". Only a 200 response is reported as success.
 */
package com.quaberen.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.quaberen.R;

import java.util.HashMap;
import java.util.Map;

public class SaveSettingsRequest extends BaseAuthorizedVolleyRequest {
    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    public SaveSettingsRequest(Context context, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken) {
        super(Method.PUT, baseUrl, listener, errorListener, authorizationToken);
        mContext = context;
        // The default SharedPreferences are fetched once here; the values themselves are read only
        // in getParams.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Any status other than 200 becomes onException with an empty Exception.
        return response.statusCode == 200 ? onSuccess(response) : onException(new Exception());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        // A switch that was never set counts as on, because the default is true. For example, if
        // only forum notifications were turned off, the body sends match 1, league 1 and forum 0.
        int match_pref =
                mSharedPreferences.getBoolean(mContext.getString(R.string.preference_key_match_notifications), true) ? 1 : 0;
        params.put("match_notification", String.valueOf(match_pref));
        int league_pref =
                mSharedPreferences.getBoolean(mContext.getString(R.string.preference_key_league_notifications), true) ? 1 : 0;
        params.put("league_notification", String.valueOf(league_pref));
        int forum_pref =
                mSharedPreferences.getBoolean(mContext.getString(R.string.preference_key_forum_notifications), true) ? 1 : 0;
        params.put("forum_notification", String.valueOf(forum_pref));
        return params;
    }
}
