/*
 * Exchanges login credentials for tokens using a password grant. getParams builds the form body,
 * sending a password for the email provider, or a provider, uid and access token for facebook and
 * gplus. parseNetworkResponse reads the JSON reply and stores its access and refresh tokens in
 * PreferenceHelper before reporting success.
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

public class LoginRequest extends BaseVolleyRequest<Object> {
    private static final String GRANT_TYPE = "password";

    private String mProvider;
    private String mEmail;
    private String mPassword;
    private String mUserId;
    private String mAccessToken;
    private PreferenceHelper mPreferenceHelper;

    public LoginRequest(PreferenceHelper preferenceHelper,
                        int method, String url,
                        Response.Listener listener,
                        Response.ErrorListener errorListener,
                        String provider,
                        String email, String password, String userId, String accessToken) {
        super(method, url, listener, errorListener);
        this.mProvider = provider;
        this.mEmail = email;
        this.mPassword = password;
        this.mUserId = userId;
        this.mAccessToken = accessToken;
        this.mPreferenceHelper = preferenceHelper;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> result;
        try {
            // The body is decoded with the charset from the response headers, as
            // HttpHeaderParser.parseCharset resolves it.
            String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject loginJsonObject = new JSONObject(responseJson);
            // Both tokens are saved before onSuccess, so listeners find them in preferences; a
            // missing key throws JSONException and goes to onJsonException, possibly after the
            // access token was already stored.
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
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", GRANT_TYPE);
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("email", mEmail);
        // Any provider other than these three sends only the grant type, the client fields and the
        // email.
        if (mProvider.equals("email")) {
            params.put("password", mPassword);
        } else if (mProvider.equals("facebook") || mProvider.equals("gplus")) {
            params.put("provider", mProvider);
            params.put("uid", mUserId);
            params.put("access_token", mAccessToken);
        }
        return params;
    }
}
