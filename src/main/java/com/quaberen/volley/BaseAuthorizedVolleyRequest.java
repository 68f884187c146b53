/*
 * Adds a Bearer Authorization header to the headers the parent supplies whenever a non-empty token
 * was given. The static helper builds a new header map and leaves its input unchanged.
 */
package com.quaberen.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * A BaseVolleyRequest sent with the signed-in user's access token.
 */
public abstract class BaseAuthorizedVolleyRequest<T> extends BaseVolleyRequest<T> {
    private final String mAuthorizationToken;

    public BaseAuthorizedVolleyRequest(int method, String url, Response.Listener<T> listener,
                                       Response.ErrorListener errorListener, String authorizationToken) {
        super(method, url, listener, errorListener);
        mAuthorizationToken = authorizationToken;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // By default Volley's Request.getHeaders returns an immutable empty map, so the helper
        // copies it before adding anything.
        return authorization(super.getHeaders(), mAuthorizationToken);
    }

    static Map<String, String> authorization(Map<String, String> headers, String token) {
        // Copying into a new HashMap means the map passed in is never modified.
        Map<String, String> authorized = new HashMap<>(headers);
        // A null or empty token sends the request without an Authorization header.
        if (token != null && !token.isEmpty()) {
            authorized.put("Authorization", "Bearer " + token);
        }
        return authorized;
    }
}
