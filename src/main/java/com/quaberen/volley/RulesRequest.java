/*
 * Replaces the locally stored game rules with the list under "rules" in a GET response. saveToDb
 * deletes every existing rule row, then bulk-inserts one row per rule holding its name and
 * description, and returns the inserted count.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RulesRequest extends BaseJsonRequest {
    public RulesRequest(ContentResolver contentResolver, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken) {
        super(contentResolver, Method.GET, baseUrl, listener, errorListener, authorizationToken);
    }

    @Override
    protected int saveToDb(JSONObject toSaveJsonObject) throws JSONException {
        // The array is read before the delete, so a response without a "rules" array throws
        // JSONException while the existing rules are still in place.
        JSONArray toSaveRulesJsonArray = toSaveJsonObject.getJSONArray("rules");
        // A null selection removes every rule, so the table ends up holding exactly this
        // response's list.
        mContentResolver.delete(QuaberenContract.Rules.CONTENT_URI, null, null);
        ContentValues[] valuesArray = new ContentValues[toSaveRulesJsonArray.length()];
        for (int i = 0; i < toSaveRulesJsonArray.length(); i++) {
            JSONObject ruleJsonObject = toSaveRulesJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            // A rule without name or description is still inserted, with that column left out.
            if (ruleJsonObject.has("name"))
                values.put("name", ruleJsonObject.getString("name"));
            if (ruleJsonObject.has("description"))
                values.put("description", ruleJsonObject.getString("description"));
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.Rules.CONTENT_URI, valuesArray);
    }
}
