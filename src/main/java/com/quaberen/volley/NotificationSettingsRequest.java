/*
 * Fetches the user's notification settings with a GET. Instead of storing them in a table, it
 * writes the match, league and forum switches into the default SharedPreferences, then hands the
 * response to the base class's success handler.
 */
package com.quaberen.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsRequest extends BaseAuthorizedVolleyRequest {

    private final Context mContext;
    private final SharedPreferences mSharedPreferences;

    public NotificationSettingsRequest(Context context, String url,
                                       Response.Listener listener, Response.ErrorListener errorListener, String accessToken) {

        super(Method.GET, url, listener, errorListener, accessToken);
        mContext = context;
        // The settings screen and SaveSettingsRequest read the toggles from the default preferences.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;

        // Only status 200 is parsed; any other code goes to onException with a new Exception that
        // carries no message.
        if (response.statusCode == 200) {
            try {
                // The body is decoded with the charset that HttpHeaderParser reads from the
                // response headers.
                String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                JSONObject notificationJson = new JSONObject(responseJson);

                SharedPreferences.Editor prefEditor = mSharedPreferences.edit();

                if (notificationJson.has("match_notification")) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case; any
                    // other text stores false. A missing key leaves that preference as it was.
                    prefEditor.putBoolean(mContext.getString(R.string.preference_key_match_notifications),
                            Boolean.parseBoolean(notificationJson.getString("match_notification")));
                }

                if (notificationJson.has("league_notification")) {
                    prefEditor.putBoolean(mContext.getString(R.string.preference_key_league_notifications),
                            Boolean.parseBoolean(notificationJson.getString("league_notification")));
                }

                if (notificationJson.has("forum_notification")) {
                    prefEditor.putBoolean(mContext.getString(R.string.preference_key_forum_notifications),
                            Boolean.parseBoolean(notificationJson.getString("forum_notification")));
                }

                // commit writes synchronously, so the new values are saved before onSuccess builds
                // the result.
                prefEditor.commit();
                result = onSuccess(response);
            } catch (JSONException je) {
                // JSONException is caught first and sent to its own handler; anything else thrown
                // while parsing or saving falls to onException.
                result = onJsonException(je);
            } catch (Exception e) {
                result = onException(e);
            }
        } else {
            result = onException(new Exception());
        }
        return result;
    }
}
