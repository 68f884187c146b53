/*
 * Exchanges the stored refresh token for new tokens. getParams builds an OAuth 2.0 refresh_token
 * grant from client credentials and the refresh token held by PreferenceHelper.
 * parseNetworkResponse reads access_token and refresh_token from the JSON body and saves both
 * through the same PreferenceHelper, so later requests pick up the new values.
 */
package com.quaberen.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.pref.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest<T> extends BaseVolleyRequest<T> {
    /**
     * This is the OAuth 2.0 grant type for renewing an access token.
     */
    private static final String GRANT_TYPE = "refresh_token";
    private PreferenceHelper mPreferenceHelper;

    public RefreshTokenRequest(PreferenceHelper preferenceHelper, int method, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, baseUrl, listener, errorListener);
        mPreferenceHelper = preferenceHelper;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        // There is no status-code check: any response whose body holds both keys is treated as
        // success.
        try {
            String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject loginJsonObject = new JSONObject(responseJson);
            // The access token is saved before the refresh token is read. If access_token is
            // missing, nothing is saved. If only refresh_token is missing, the new access token is
            // kept, the old refresh token stays, and the result is onJsonException.
            mPreferenceHelper.setAuthorizationToken(loginJsonObject.getString("access_token"));
            mPreferenceHelper.setRefreshToken(loginJsonObject.getString("refresh_token"));
            result = onSuccess(response);
        } catch (JSONException je) {
            result = onJsonException(je);
        } catch (Exception e) {
            result = onException(e);
        }
        return result;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", GRANT_TYPE);
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        // The refresh token is read when Volley builds the body, so the value current at that
        // moment is sent.
        params.put("refresh_token", mPreferenceHelper.getRefreshToken());
        return params;
    }
}
