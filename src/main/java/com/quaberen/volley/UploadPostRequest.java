/*
 * Posts a new message to a topic and, when the server answers 201, stores the returned post JSON
 * as one row in the local Posts table. Volley builds the request body from getParams and then
 * passes the reply to parseNetworkResponse. That method parses the body, hands the object to
 * insertPost, and only then calls onSuccess. A parse failure goes to onJsonException, and any
 * other failure goes to onException.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPostRequest extends BaseAuthorizedVolleyRequest {

    private String mTopicId;
    private String mContent;
    /**
     * Used only by insertPost. If it is null when a 201 reply arrives, the resulting exception is
     * caught and the reply is reported through onException.
     */
    private ContentResolver mContentResolver;

    public UploadPostRequest(ContentResolver contentResolver, String url, Response.Listener listener, Response.ErrorListener errorListener, String mAccessToken, String topicId, String content) {
        super(Method.POST, url, listener, errorListener, mAccessToken);
        this.mContentResolver = contentResolver;
        this.mTopicId = topicId;
        this.mContent = content;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response response1;
        // Only 201 counts as success. A 200 reply with a valid body still takes the else branch,
        // and nothing is stored.
        if (response.statusCode == 201) {
            try {
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                JSONObject postJsonObject = new JSONObject(jsonString);

                // The row is written before onSuccess is reached, so if parsing or insertion
                // throws, onSuccess is not called for this reply.
                insertPost(postJsonObject);

                response1 = onSuccess(response);
            } catch (JSONException je) {

                response1 = onJsonException(je);

            } catch (Exception e) {

                response1 = onException(e);
            }
        } else {
            // The handler gets only a message-less Exception, so the actual status code is not
            // passed on.
            response1 = onException(new java.lang.Exception());
        }

        return response1;
    }

    /**
     * Copies only the keys that are present, so a missing field leaves that column out of the
     * insert instead of writing null. Nested user fields are flattened into user_-prefixed
     * columns. The returned Uri is ignored by the caller.
     */
    private Uri insertPost(JSONObject postJsonObject) throws JSONException {
        ContentValues values = new ContentValues();

        // getString turns JSON numbers and booleans into text, so a likes_count of 5 is stored as
        // "5".
        if (postJsonObject.has("id")) {
            values.put("id", postJsonObject.getString("id"));
        }

        if (postJsonObject.has("content")) {
            values.put("content", postJsonObject.getString("content"));
        }

        if (postJsonObject.has("topic_id")) {
            values.put("topic_id", postJsonObject.getString("topic_id"));
        }

        if (postJsonObject.has("liked_by_current_user")) {
            values.put("liked_by_current_user", postJsonObject.getString("liked_by_current_user"));
        }

        if (postJsonObject.has("likes_count")) {
            values.put("likes_count", postJsonObject.getString("likes_count"));
        }

        if (postJsonObject.has("dislikes_count")) {
            values.put("dislikes_count", postJsonObject.getString("dislikes_count"));
        }

        if (postJsonObject.has("comments_count")) {
            values.put("comments_count", postJsonObject.getString("comments_count"));
        }

        if (postJsonObject.has("created_at")) {
            values.put("created_at", Util.timeMillisFromISODate(postJsonObject.getString("created_at")));
        }

        if (postJsonObject.has("updated_at")) {
            values.put("updated_at", Util.timeMillisFromISODate(postJsonObject.getString("updated_at")));
        }

        if (postJsonObject.has("reports_count")) {
            values.put("reports_count", postJsonObject.getString("reports_count"));
        }

        // If "user" is present but is not an object, getJSONObject throws. The whole insert is
        // then skipped, and the reply goes to onJsonException.
        if (postJsonObject.has("user")) {
            JSONObject userJsonObject = postJsonObject.getJSONObject("user");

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

        return mContentResolver.insert(QuaberenContract.Posts.CONTENT_URI, values);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("topic_id", mTopicId);
        params.put("content", mContent);
        return params;
    }

    /**
     * HIGH lets this request be dispatched ahead of NORMAL and LOW requests waiting in the same
     * Volley queue.
     */
    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }
}
