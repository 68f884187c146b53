/*
 * Turns a network reply into a Volley Response by handing the reply's text to a Saver and wrapping
 * the outcome. Success and empty page each deliver a Bundle holding a response code, and failures
 * deliver a ParseError or VolleyError. Subclasses call parseAndSave from parseNetworkResponse as
 * the single path, and they can override the protected on* hooks that build each result.
 * deliverResponse passes the result to the stored listener.
 */
package com.quaberen.volley;

import android.os.Bundle;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.util.ResponseConstants;

import org.json.JSONException;

/**
 * A request whose subclass reads the reply itself (parseNetworkResponse) and reports the outcome
 * through onSuccess, onEmptyPage, onJsonException or onException. Its listener gets a Bundle with
 * the response code under ResponseConstants.RESPONSE_CODE_BUNDLE_KEY.
 */
public abstract class BaseVolleyRequest<T> extends Request<T> {
    private final Response.Listener<T> mListener;

    public BaseVolleyRequest(int method, String url, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    private Response<T> result(int responseCode, NetworkResponse response) {
        Bundle bundle = new Bundle();
        bundle.putInt(ResponseConstants.RESPONSE_CODE_BUNDLE_KEY, responseCode);
        // Cache headers are taken from the reply, so Volley can cache it like any other response.
        return Response.success((T) bundle, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected Response<T> onSuccess(NetworkResponse response) {
        return result(ResponseConstants.RESPONSE_SUCCESS, response);
    }

    protected Response<T> onEmptyPage(NetworkResponse response) {
        return result(ResponseConstants.RESPONSE_EMPTY_PAGE, response);
    }

    protected Response<T> onJsonException(JSONException je) {
        return Response.error(new ParseError(je));
    }

    protected Response<T> onException(Exception e) {
        return Response.error(new VolleyError(e));
    }

    /** Stores the reply's text; returns the number of rows stored. */
    protected interface Saver {
        int save(String json) throws JSONException;
    }

    /**
     * Hands the reply's text to the saver: 200 when rows were stored, 204 when the reply held
     * nothing to store (no more pages).
     */
    protected Response<T> parseAndSave(NetworkResponse response, Saver saver) {
        try {
            // A 204 status, a missing body or an empty body counts as an empty page, and the saver
            // is never called.
            if (response.statusCode == 204 || response.data == null || response.data.length == 0) {
                return onEmptyPage(response);
            }
            // Decodes with the charset named in the Content-Type header, falling back to UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Only a positive row count counts as success; zero or a negative count gives an empty
            // page.
            return saver.save(json) > 0 ? onSuccess(response) : onEmptyPage(response);
        } catch (JSONException je) {
            return onJsonException(je);
        } catch (Exception e) {
            return onException(e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With a null listener the request still runs and stores its data; only the callback is
        // skipped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
