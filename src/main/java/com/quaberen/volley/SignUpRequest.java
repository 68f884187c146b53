/*
 * Volley request that submits sign-up form fields and turns a server error object into a one-line
 * message. getParams supplies the four fields and parseNetworkResponse passes each parsed response
 * to onSuccess. The static getErrorString can be called without an instance.
 */
package com.quaberen.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpRequest extends BaseVolleyRequest<Object>{
	public static final String JSON_KEY_EMAIL = "email";
	public static final String JSON_KEY_PASSWORD = "password";
	public static final String JSON_KEY_PASSWORD_CONFIRMATION = "password_confirmation";
	public static final String JSON_KEY_USERNAME = "username";
	
	public static final String JSON_KEY_ERRORS = "errors";

	private String mEmail;
	private String mPassword;
	private String mConfirmPassword;
	private String mUsername;
	
	public SignUpRequest(int method, String url, Response.Listener<Object> listener, Response.ErrorListener errorListener, String email, String password, String confirmPassword, String username) {
		super(method, url, listener, errorListener);
		mEmail = email;
		mPassword = password;
		mConfirmPassword = confirmPassword;
		mUsername = username;
	}

	@Override
	protected Response<Object> parseNetworkResponse(
			NetworkResponse response) {
		// The body is not inspected here; any response that reaches parsing is passed to
		// onSuccess.
		return onSuccess(response);
	}

	/**
	 * Checks email, password, password_confirmation, then username, and uses only the first key
	 * present and the first message in its array, so {"password":["is too short"]} gives "password
	 * is too short". It returns an empty string when none of the keys is present, and getJSONArray
	 * throws JSONException if the value is not an array.
	 */
	public static String getErrorString(JSONObject errorJsonObject) throws JSONException {
		String errorMessage = "";
		if(errorJsonObject.has(JSON_KEY_EMAIL)){
			errorMessage = JSON_KEY_EMAIL + " " + errorJsonObject.getJSONArray(JSON_KEY_EMAIL).getString(0);
		}else if(errorJsonObject.has(JSON_KEY_PASSWORD)){
			errorMessage = JSON_KEY_PASSWORD + " " +  errorJsonObject.getJSONArray(JSON_KEY_PASSWORD).getString(0);
		}else if(errorJsonObject.has(JSON_KEY_PASSWORD_CONFIRMATION)){
			errorMessage = JSON_KEY_PASSWORD_CONFIRMATION + " " +  errorJsonObject.getJSONArray(JSON_KEY_PASSWORD_CONFIRMATION).getString(0);
		}else if(errorJsonObject.has(JSON_KEY_USERNAME)){
			errorMessage = JSON_KEY_USERNAME + " " +  errorJsonObject.getJSONArray(JSON_KEY_USERNAME).getString(0);
		}
		return errorMessage;
	}

	@Override
	protected Map<String, String> getParams()
			throws AuthFailureError {
		// Volley form-encodes these pairs as the request body for POST and PUT requests.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(SignUpRequest.JSON_KEY_EMAIL, mEmail);
		params.put(SignUpRequest.JSON_KEY_PASSWORD, mPassword);
		params.put(SignUpRequest.JSON_KEY_PASSWORD_CONFIRMATION, mConfirmPassword);
		params.put(SignUpRequest.JSON_KEY_USERNAME, mUsername);
		return params;
	}
}
