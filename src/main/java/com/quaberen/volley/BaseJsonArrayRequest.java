package com.quaberen.volley;

import android.content.ContentResolver;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;

/**
 * An authorized GET or POST whose reply is one JSON array that the subclass stores through the
 * content provider (saveToDb). The listener gets the response code: 200 when rows were stored, 204
 * when the reply held nothing to store (no more pages).
 */
public abstract class BaseJsonArrayRequest<T> extends BaseVolleyRequest<T> {
    protected final ContentResolver mContentResolver;
    private final String mAccessToken;

    public BaseJsonArrayRequest(ContentResolver contentResolver, int method, String url,
                           Response.Listener<T> listener, Response.ErrorListener errorListener,
                           String accessToken) {
        super(method, url, listener, errorListener);
        mContentResolver = contentResolver;
        mAccessToken = accessToken;
    }

    /**
     * Stores the reply; returns the number of rows stored.
     */
    protected abstract int saveToDb(JSONArray toSaveJson) throws JSONException;

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return BaseAuthorizedVolleyRequest.authorization(super.getHeaders(), mAccessToken);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.statusCode == 204 || response.data == null || response.data.length == 0) {
                return onEmptyPage(response);
            }
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return saveToDb(new JSONArray(json)) > 0 ? onSuccess(response) : onEmptyPage(response);
        } catch (JSONException je) {
            return onJsonException(je);
        } catch (Exception e) {
            return onException(e);
        }
    }
}
