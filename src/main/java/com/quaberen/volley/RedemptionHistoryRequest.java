/*
 * Stores a page of the user's redemption history, received as a JSON array, in the
 * redemption-history table. On the first page, saveToDb clears the table first. It then maps each
 * element's flat fields into one row and bulk-inserts the whole page, returning the inserted
 * count.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedemptionHistoryRequest extends BaseJsonArrayRequest {

    private int mPageNumber;

    public RedemptionHistoryRequest(ContentResolver contentResolver, int method, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, int pageNumber) {
        super(contentResolver, method, baseUrl, listener, errorListener, authorizationToken);
        this.mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONArray toSaveJsonArray) throws JSONException {
        // A page number of 1 or below deletes all rows first, so page 1 rebuilds the history and
        // later pages append to it.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.RedemptionHistory.CONTENT_URI, null, null);
        }
        // There is one row per array element; keys missing from an element are simply left out of
        // its row.
        ContentValues[] valuesArray = new ContentValues[toSaveJsonArray.length()];
        for (int i = 0; i < toSaveJsonArray.length(); i++) {
            JSONObject redemptionHistoryJsonObject = toSaveJsonArray.getJSONObject(i);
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
            // approved_at is stored as the raw string from the response, while created_at and
            // updated_at are converted by Util.timeMillisFromISODate.
            if (redemptionHistoryJsonObject.has("approved_at"))
                values.put("approved_at", redemptionHistoryJsonObject.getString("approved_at"));
            if (redemptionHistoryJsonObject.has("rejection_reason"))
                values.put("rejection_reason", redemptionHistoryJsonObject.getString("rejection_reason"));
            if (redemptionHistoryJsonObject.has("created_at"))
                values.put("created_at", Util.timeMillisFromISODate(redemptionHistoryJsonObject.getString("created_at")));
            if (redemptionHistoryJsonObject.has("updated_at"))
                values.put("updated_at", Util.timeMillisFromISODate(redemptionHistoryJsonObject.getString("updated_at")));
            valuesArray[i] = values;
        }
        // The whole page is inserted in one call.
        return mContentResolver.bulkInsert(QuaberenContract.RedemptionHistory.CONTENT_URI, valuesArray);
    }

}
