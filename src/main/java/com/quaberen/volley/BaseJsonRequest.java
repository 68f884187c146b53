/*
 * Parses the reply body as one JSON object and passes it to saveToDb, which writes through
 * mContentResolver and returns a row count. parseAndSave maps that count, empty bodies and parse
 * failures to the delivered result.
 */
package com.quaberen.volley;

import android.content.ContentResolver;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An authorized GET or POST whose reply is one JSON object that the subclass stores through the
 * content provider (saveToDb). The listener gets the response code: 200 when rows were stored, 204
 * when the reply held nothing to store (no more pages).
 */
public abstract class BaseJsonRequest<T> extends BaseAuthorizedVolleyRequest<T> {
    protected final ContentResolver mContentResolver;

    public BaseJsonRequest(ContentResolver contentResolver, int method, String url,
                           Response.Listener<T> listener, Response.ErrorListener errorListener,
                           String accessToken) {
        super(method, url, listener, errorListener, accessToken);
        mContentResolver = contentResolver;
    }

    /**
     * Stores the reply; returns the number of rows stored.
     */
    protected abstract int saveToDb(JSONObject toSaveJson) throws JSONException;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // The lambda runs inside parseAndSave on Volley's network thread, so subclasses write to
        // the database off the main thread; a body that is not a JSON object becomes a ParseError.
        return parseAndSave(response, json -> saveToDb(new JSONObject(json)));
    }
}
