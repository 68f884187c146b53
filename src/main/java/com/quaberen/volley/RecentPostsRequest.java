/*
 * Replaces or extends the local list of recent forum posts from a GET response whose posts sit
 * under a "posts" array. saveToDb first clears the table when this is the first page, then
 * flattens each post, including its nested user and topic objects, into one row. The rows go in
 * with a single bulkInsert, whose count is returned. Because the clear depends on the page number,
 * callers must request page 1 before later pages to rebuild the list from scratch.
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

public class RecentPostsRequest extends BaseJsonRequest {

    /**
     * The page number decides whether saveToDb empties the table before inserting.
     */
    private int mPageNumber;

    public RecentPostsRequest(ContentResolver contentResolver, String baseUrl, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, int pageNumber) {
        super(contentResolver, Method.GET, baseUrl, listener, errorListener, authorizationToken);
        this.mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        // Any page number of 1 or below starts a fresh list by deleting every row, since the
        // selection is null; higher pages append. For example, page 1 with 20 posts leaves 20
        // rows, and a following page 2 with 20 posts leaves 40.
        if (mPageNumber <= 1) {
            mContentResolver.delete(QuaberenContract.RecentPosts.CONTENT_URI, null, null);
        }
        // getJSONArray throws JSONException if "posts" is missing or is not an array.
        JSONArray postsJsonArray = toSaveJson.getJSONArray("posts");
        ContentValues[] valuesArray = new ContentValues[postsJsonArray.length()];
        for (int i = 0; i < postsJsonArray.length(); i++) {
            JSONObject postsJsonObject = postsJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            if (postsJsonObject.has("id"))
                values.put("id", postsJsonObject.getString("id"));
            if (postsJsonObject.has("content"))
                values.put("content", postsJsonObject.getString("content"));
            // liked_by_current_user goes through getString, so a JSON boolean is stored as the
            // text "true" or "false".
            if (postsJsonObject.has("liked_by_current_user"))
                values.put("liked_by_current_user", postsJsonObject.getString("liked_by_current_user"));
            if (postsJsonObject.has("likes_count"))
                values.put("likes_count", postsJsonObject.getString("likes_count"));
            if (postsJsonObject.has("dislikes_count"))
                values.put("dislikes_count", postsJsonObject.getString("dislikes_count"));
            if (postsJsonObject.has("comments_count"))
                values.put("comments_count", postsJsonObject.getString("comments_count"));
            // Post timestamps are stored as the result of Util.timeMillisFromISODate.
            if (postsJsonObject.has("created_at"))
                values.put("created_at", Util.timeMillisFromISODate(postsJsonObject.getString("created_at")));
            if (postsJsonObject.has("updated_at"))
                values.put("updated_at", Util.timeMillisFromISODate(postsJsonObject.getString("updated_at")));
            if (postsJsonObject.has("reports_count"))
                values.put("reports_count", postsJsonObject.getString("reports_count"));
            // The author object is flattened into user_-prefixed columns of the same row.
            if (postsJsonObject.has("user")) {
                JSONObject userJsonObject = postsJsonObject.getJSONObject("user");
                if (userJsonObject.has("id"))
                    values.put("user_id", userJsonObject.getString("id"));
                if (userJsonObject.has("slug"))
                    values.put("user_slug", userJsonObject.getString("slug"));
                if (userJsonObject.has("display_name"))
                    values.put("user_display_name", userJsonObject.getString("display_name"));
                if (userJsonObject.has("image"))
                    values.put("user_image", userJsonObject.getString("image"));
            }
            // The topic object is flattened into topic_-prefixed columns.
            if (postsJsonObject.has("topic")) {
                JSONObject topicJsonObject = postsJsonObject.getJSONObject("topic");
                if (topicJsonObject.has("id"))
                    values.put("topic_id", topicJsonObject.getString("id"));
                if (topicJsonObject.has("title"))
                    values.put("topic_title", topicJsonObject.getString("title"));
                if (topicJsonObject.has("description"))
                    values.put("topic_description", topicJsonObject.getString("description"));
            }
            valuesArray[i] = values;
        }
        // All posts of this page are written in one bulkInsert.
        return mContentResolver.bulkInsert(QuaberenContract.RecentPosts.CONTENT_URI, valuesArray);
    }
}
