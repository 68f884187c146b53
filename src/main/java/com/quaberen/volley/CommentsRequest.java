/*
 * Turns one page of a comments reply into Comments table rows and inserts them in a single
 * bulkInsert. It copies the listed fields under their own names, converts the two dates, and
 * flattens the nested user into user_* columns. The inserted count decides between
 * BaseJsonRequest's success and empty-page results, and the caller chooses the HTTP method.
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

/**
 * Stores one page of a post's comments (the "comments" array) in the Comments table, which holds
 * the comments of the post on screen: page one first clears it.
 */
public class CommentsRequest extends BaseJsonRequest<Object> {
    private final int mPageNumber;

    public CommentsRequest(ContentResolver contentResolver, int method, String url, Response.Listener<Object> listener,
                           Response.ErrorListener errorListener, String accessToken, int pageNumber) {
        super(contentResolver, method, url, listener, errorListener, accessToken);
        mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // Page numbers of 1 or less delete every row in the table, not only one post's, before the
        // reply is checked.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.Comments.CONTENT_URI, null, null);
        }
        if (!toSaveJson.has("comments")) {
            // A reply without a "comments" key stores nothing and is delivered as an empty page.
            return 0;
        }
        JSONArray comments = toSaveJson.getJSONArray("comments");
        ContentValues[] valuesArray = new ContentValues[comments.length()];
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            ContentValues values = new ContentValues();
            // A comment without an id throws JSONException, so the page becomes a ParseError after
            // the delete above has already run.
            values.put("id", comment.getString("id"));
            // Optional fields are copied under column names equal to their JSON keys and stored as
            // strings, so a likes count of 3 becomes "3".
            for (String key : new String[]{"content", "post_id", "liked_by_current_user", "likes_count", "dislikes_count"}) {
                if (comment.has(key)) values.put(key, comment.getString(key));
            }
            if (comment.has("created_at")) values.put("created_at", Util.timeMillisFromISODate(comment.getString("created_at")));
            if (comment.has("updated_at")) values.put("updated_at", Util.timeMillisFromISODate(comment.getString("updated_at")));
            // Only the user fields that are present are put, each renamed with a user_ prefix;
            // getJSONObject throws if "user" is not an object.
            if (comment.has("user")) {
                JSONObject user = comment.getJSONObject("user");
                if (user.has("id")) values.put("user_id", user.getString("id"));
                if (user.has("slug")) values.put("user_slug", user.getString("slug"));
                if (user.has("display_name")) values.put("user_display_name", user.getString("display_name"));
                if (user.has("image")) values.put("user_image", user.getString("image"));
            }
            valuesArray[i] = values;
        }
        // The count the provider reports here decides between success and an empty page.
        return mContentResolver.bulkInsert(QuaberenContract.Comments.CONTENT_URI, valuesArray);
    }
}
