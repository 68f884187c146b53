/*
 * Sends a POST that redeems part of the user's balance, either as a recharge or as a voucher, and
 * mirrors the result locally. getParams builds the form body from the constructor arguments.
 * parseNetworkResponse accepts only a 201 response. On success it parses the returned record,
 * inserts it into the redemption-history table, and then subtracts the requested amount from the
 * stored balance in the Me table. Any failure along this path is turned into an error result
 * through onJsonException or onException.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionRequest extends BaseAuthorizedVolleyRequest {
    /**
     * When the redemption type equals this value, getParams also sends mobile_no.
     */
    public static final String REDEMPTION_TYPE_RECHARGE = "recharge";
    public static final String REDEMPTION_TYPE_FLIKART = "flipkart-voucher";
    private ContentResolver mContentResolver;
    private String mRedemptionType;
    /**
     * The amount is sent to the server as given and must also parse as an int, because
     * updateMyBalance subtracts it from the stored balance.
     */
    private String mAmount;
    /**
     * Sent only for the recharge type.
     */
    private String mMobileNumber;


    public RedemptionRequest(ContentResolver contentResolver, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, String redemptionType, String amount, String mobileNumber) {
        // The request method is always POST.
        super(Method.POST, baseUrl, listener, errorListener, authorizationToken);
        this.mContentResolver = contentResolver;
        this.mRedemptionType = redemptionType;
        this.mAmount = amount;
        this.mMobileNumber = mobileNumber;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        // Only status 201 counts as success; any other code, including 200, becomes onException
        // with an empty Exception, and nothing is written locally.
        if (response.statusCode == 201)
            try {
                // The body is decoded with the charset from the response headers, using Volley's
                // default when none is given.
                String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                JSONObject redemptionHistoryJsonObject = new JSONObject(responseJson);
                // The history row is inserted before the balance is updated. If the amount fails
                // to parse as an int, the row is already in place and the generic catch returns
                // onException.
                insertRedemption(redemptionHistoryJsonObject);
                updateMyBalance();
                result = onSuccess(response);
            } catch (JSONException je) {
                result = onJsonException(je);
            } catch (Exception e) {
                result = onException(e);
            }
        else
            result = onException(new Exception());
        return result;
    }

    /**
     * Reads the first row of the Me table, subtracts the requested amount from current_balance,
     * and writes the result back.
     */
    private void updateMyBalance() {
        Cursor meCursor = mContentResolver.query(QuaberenContract.Me.CONTENT_URI, null, null, null, null);
        // With no cursor or no rows, the balance stays unchanged.
        if (meCursor != null && meCursor.getCount() > 0) {
            meCursor.moveToFirst();
            int myCurrentBalance = meCursor.getInt(meCursor.getColumnIndex("current_balance"));
            ContentValues meValues = new ContentValues();
            // For example, a stored balance of 500 and an amount of "100" writes 400.
            meValues.put("current_balance", myCurrentBalance - Integer.parseInt(mAmount));
            // The null selection updates every row of the Me table, not just the one that was
            // read.
            mContentResolver.update(QuaberenContract.Me.CONTENT_URI, meValues, null, null);
        }
        if (meCursor != null) {
            meCursor.close();
        }
    }

    /**
     * Maps the server's single redemption record into one row, using the same columns as
     * RedemptionHistoryRequest. It inserts only that row and clears nothing.
     */
    private void insertRedemption(JSONObject redemptionHistoryJsonObject) throws JSONException {
        ContentValues values = new ContentValues();
        if (redemptionHistoryJsonObject.has("id"))
            values.put("id", redemptionHistoryJsonObject.getString("id"));
        if (redemptionHistoryJsonObject.has("redemption_type"))
            values.put("redemption_type", redemptionHistoryJsonObject.getString("redemption_type"));
        if (redemptionHistoryJsonObject.has("user_id"))
            values.put("user_id", redemptionHistoryJsonObject.getString("user_id"));
        if (redemptionHistoryJsonObject.has("amount"))
            values.put("amount", redemptionHistoryJsonObject.getString("amount"));
        if (redemptionHistoryJsonObject.has("mobile_no"))
            values.put("mobile_no", redemptionHistoryJsonObject.getString("mobile_no"));
        if (redemptionHistoryJsonObject.has("status"))
            values.put("status", redemptionHistoryJsonObject.getString("status"));
        if (redemptionHistoryJsonObject.has("approved_at"))
            values.put("approved_at", redemptionHistoryJsonObject.getString("approved_at"));
        if (redemptionHistoryJsonObject.has("rejection_reason"))
            values.put("rejection_reason", redemptionHistoryJsonObject.getString("rejection_reason"));
        // As in the history request, only created_at and updated_at are converted, and approved_at
        // stays as the raw text.
        if (redemptionHistoryJsonObject.has("created_at"))
            values.put("created_at", Util.timeMillisFromISODate(redemptionHistoryJsonObject.getString("created_at")));
        if (redemptionHistoryJsonObject.has("updated_at"))
            values.put("updated_at", Util.timeMillisFromISODate(redemptionHistoryJsonObject.getString("updated_at")));
        mContentResolver.insert(QuaberenContract.RedemptionHistory.CONTENT_URI, values);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley sends these as a form-encoded body.
        HashMap<String, String> params = new HashMap<>();
        params.put("redemption_type", mRedemptionType);
        params.put("amount", mAmount);
        // mRedemptionType must be non-null here, because equals is called on it.
        if (mRedemptionType.equals(REDEMPTION_TYPE_RECHARGE))
            params.put("mobile_no", mMobileNumber);
        return params;
    }

    @Override
    public Request.Priority getPriority() {
        // IMMEDIATE is Volley's highest priority, so this request is dispatched ahead of queued
        // requests with lower priority.
        return Request.Priority.IMMEDIATE;
    }
}
