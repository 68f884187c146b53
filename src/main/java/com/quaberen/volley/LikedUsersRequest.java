/*
 * Saves one page of the users who liked something into the LikedUsers table. On the first page the
 * table is emptied first. Each array element becomes one row holding the like time and the nested
 * user's id, slug, display name and image, and all rows go in through one bulkInsert whose count
 * is returned.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikedUsersRequest extends BaseJsonArrayRequest {
    private int mPageNumber;

    public LikedUsersRequest(ContentResolver contentResolver, String url, Response.Listener listener, Response.ErrorListener errorListener, String accessToken, int pageNumber) {
        super(contentResolver, Request.Method.GET, url, listener, errorListener, accessToken);
        this.mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONArray toSaveLikedUsersJsonArray) throws JSONException {
        // Page 1 or lower replaces the table and later pages append, so pages must be requested in
        // order.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.LikedUsers.CONTENT_URI,
                    null, null);
        }
        ContentValues[] valuesArray = new ContentValues[toSaveLikedUsersJsonArray.length()];
        for (int i = 0; i < toSaveLikedUsersJsonArray.length(); i++) {
            JSONObject likedUserJson = toSaveLikedUsersJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            if (likedUserJson.has("time")) {
                values.put("time", likedUserJson.getString("time"));
            }
            // The nested user object is flattened into user_-prefixed columns; an element without
            // it gets a row holding only the time.
            if (likedUserJson.has("user")) {
                JSONObject userJsonObject = likedUserJson.getJSONObject("user");
                if (userJsonObject.has("id")) {
                    values.put("user_id", userJsonObject.getString("id"));
                }
                if (userJsonObject.has("slug")) {
                    values.put("user_slug", userJsonObject.getString("slug"));
                }
                if (userJsonObject.has("display_name")) {
                    values.put("user_display_name", userJsonObject.getString("display_name"));
                }
                if (userJsonObject.has("image")) {
                    values.put("user_image", userJsonObject.getString("image"));
                }
            }
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.LikedUsers.CONTENT_URI, valuesArray);
    }
}
