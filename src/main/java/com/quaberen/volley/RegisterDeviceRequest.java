/*
 * Registers this device for push messages with an authorized POST. The body carries the device
 * number, the fixed type "android" and the device token. Only a 200 response is reported as
 * success.
 */
package com.quaberen.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class RegisterDeviceRequest extends BaseAuthorizedVolleyRequest {
    private final String mDeviceType;
    private final String mDeviceNumber;
    private final String mDeviceToken;

    public RegisterDeviceRequest(String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, String deviceNumber, String deviceToken) {
        super(Method.POST, baseUrl, listener, errorListener, authorizationToken);
        mDeviceType = "android";
        mDeviceNumber = deviceNumber;
        mDeviceToken = deviceToken;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Any status other than 200 becomes onException with an empty Exception. The response body
        // is not read.
        return response.statusCode == 200 ? onSuccess(response) : onException(new Exception());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_number", mDeviceNumber);
        // The device type is sent as the literal "android".
        params.put("device_type", "android");
        params.put("device_token", mDeviceToken);
        return params;
    }
}
