/*
 * Replaces the cached user lists for search with the latest server reply. saveToDb picks its path
 * from the userType passed to the constructor. Type 2 clears only searched rows and reads the
 * "users" array, while any other value clears both kinds and reads "users_data". Each helper maps
 * the array to one ContentValues per user, stamps the current time and a suggestion_type, and bulk
 * inserts the rows. The count that bulkInsert returns is passed back as the result.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSearchRequest extends BaseJsonRequest {
    /**
     * Only the value 2 is tested, so 1, 0 or any other number all take the suggested-users path.
     */
    private int mUserType;

    public UserSearchRequest(ContentResolver contentResolver, String api, Response.Listener listener, Response.ErrorListener errorListener, String accessToken, int userType) {
        super(contentResolver, Method.GET, api, listener, errorListener, accessToken);
        this.mUserType = userType;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // clear the existing suggestions; type 2 = searched users, type 1 = suggested users
        int noOfRowsUpdated;
        // The delete runs before the array is read. If "users" is missing, getJSONArray throws
        // after the old searched rows are already gone.
        if (mUserType == 2) {
            String selection = "suggestion_type = ?";
            String[] selectionArgs = {String.valueOf(2)};
            mContentResolver.delete(QuaberenContract.SearchUserSuggestion.CONTENT_URI, selection, selectionArgs);
            JSONArray usersJsonArray = toSaveJson.getJSONArray("users");
            noOfRowsUpdated = saveSearchedUsers(usersJsonArray);
        } else {
            // With mUserType 1, rows of suggestion_type 1 and 2 are both deleted, so loading
            // suggestions also clears earlier search results.
            String selection = "suggestion_type = ? OR suggestion_type = ?";
            String[] selectionArgs = {String.valueOf(1), String.valueOf(2)};
            mContentResolver.delete(QuaberenContract.SearchUserSuggestion.CONTENT_URI, selection, selectionArgs);
            JSONArray usersJsonArray = toSaveJson.getJSONArray("users_data");
            noOfRowsUpdated = saveSuggestedUsers(usersJsonArray);
        }

        return noOfRowsUpdated;
    }

    /**
     * An empty users_data array still follows the delete above. The table is then left with no
     * rows of either type, and bulkInsert receives an empty array.
     */
    private int saveSuggestedUsers(JSONArray usersJsonArray) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[usersJsonArray.length()];

        for (int i = 0; i < usersJsonArray.length(); i++) {
            JSONObject userJsonObject = usersJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            if (userJsonObject.has("id")) {
                values.put("id", userJsonObject.getString("id"));
            }

            if (userJsonObject.has("slug")) {
                values.put("slug", userJsonObject.getString("slug"));
            }

            if (userJsonObject.has("display_name")) {
                values.put("display_name", userJsonObject.getString("display_name"));
            }

            if (userJsonObject.has("image")) {
                values.put("image", userJsonObject.getString("image"));
            }

            // currentTimeMillis is read once per user, so timestamps within one batch can differ
            // by a few milliseconds.
            values.put("time_requested", System.currentTimeMillis());
            values.put("suggestion_type", 1);

            valuesArray[i] = values;
        }

        return mContentResolver.bulkInsert(QuaberenContract.SearchUserSuggestion.CONTENT_URI, valuesArray);
    }

    /**
     * Maps users the same way as saveSuggestedUsers but writes suggestion_type 2, the value the
     * type-2 delete in saveToDb matches.
     */
    private int saveSearchedUsers(JSONArray usersJsonArray) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[usersJsonArray.length()];

        for (int i = 0; i < usersJsonArray.length(); i++) {
            JSONObject userJsonObject = usersJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            if (userJsonObject.has("id")) {
                values.put("id", userJsonObject.getString("id"));
            }
            if (userJsonObject.has("slug")) {
                values.put("slug", userJsonObject.getString("slug"));
            }
            if (userJsonObject.has("display_name")) {
                values.put("display_name", userJsonObject.getString("display_name"));
            }
            if (userJsonObject.has("image")) {
                values.put("image", userJsonObject.getString("image"));
            }
            values.put("time_requested", System.currentTimeMillis());
            values.put("suggestion_type", 2);
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.SearchUserSuggestion.CONTENT_URI, valuesArray);
    }
}
