/*
 * Sends an authorized DELETE to the given URL and judges the outcome by status code alone: 200 or
 * 204 go to onSuccess, and any other code goes to onException with a bare Exception.
 */
package com.quaberen.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * Unregisters this device from the user's push notifications, as the user logs out.
 */
public class DeleteDeviceRequest extends BaseAuthorizedVolleyRequest<Object> {

    public DeleteDeviceRequest(String url, Response.Listener<Object> listener, Response.ErrorListener errorListener,
                               String authorizationToken) {
        super(Method.DELETE, url, listener, errorListener, authorizationToken);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        // 204 is accepted alongside 200 because a DELETE may answer with no body at all.
        return response.statusCode == 200 || response.statusCode == 204 ? onSuccess(response) : onException(new Exception());
    }
}
