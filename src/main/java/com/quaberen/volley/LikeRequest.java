/*
 * After the server confirms a like with HTTP 201, marks the liked topic, post or comment as liked
 * by the current user in local storage and raises its stored like count by one. The likeRequest
 * constant picks which branch runs. Each branch reads the current likes_count from the URI passed
 * in, matching on the entity id, then writes the new count back. Any other status is reported
 * through onException, with no local change.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

public class LikeRequest extends BaseAuthorizedVolleyRequest {
    /**
     * Values for the likeRequest constructor argument; a value outside these three makes no local
     * update yet still reports success on 201.
     */
    public static final int TOPIC_LIKE_REQUEST = 0;
    public static final int POST_LIKE_REQUEST = 1;
    public static final int COMMENT_LIKE_REQUEST = 2;

    private final ContentResolver mContentResolver;
    private final int mLikeRequest;
    private final String mLikeEntityId;
    /**
     * Content URI read for the current like count; the topic and comment branches also write back
     * to it.
     */
    private final Uri mLikedContentUri;

    public LikeRequest(ContentResolver contentResolver, String url,
                       Response.Listener listener,
                       Response.ErrorListener errorListener,
                       String authorizationToken,
                       int likeRequest,
                       String likeEntityId, Uri likedContentUri) {
        super(Request.Method.POST, url, listener, errorListener, authorizationToken);
        this.mContentResolver = contentResolver;
        this.mLikeRequest = likeRequest;
        this.mLikeEntityId = likeEntityId;
        this.mLikedContentUri = likedContentUri;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        // Only 201 counts as success here; a 200 or any other 2xx response still goes to
        // onException.
        if (response.statusCode == 201) {
            String selection;
            String selectionArgs[] = {mLikeEntityId};
            ContentValues values = new ContentValues();
            Cursor cursor;
            // Stays 0 when the query returns null or no matching row, so in that case likes_count
            // is written as 0 rather than incremented.
            int likeCount = 0;
            switch (mLikeRequest) {
                // Topic Like Request
                case TOPIC_LIKE_REQUEST:
                    selection = "id" + "= ?";
                    values.put("liked_by_current_user", String.valueOf(true));
                    // Get current topic likes count from wherever the topic might be present in the overall app
                    cursor = mContentResolver.query(mLikedContentUri, null,
                            selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // The new count is the stored count plus one; for example, a stored 4
                        // becomes 5.
                        likeCount = cursor.getInt(cursor.getColumnIndex("likes_count")) + 1;
                    }
                    // The cursor is closed before the update in every branch, whether or not it
                    // had a row.
                    if (cursor != null) {
                        cursor.close();
                    }
                    values.put("likes_count", likeCount);
                    mContentResolver.update(mLikedContentUri, values, selection, selectionArgs);
                    break;

                // Post Like Request
                case POST_LIKE_REQUEST:
                    selection = "id" + "= ?";
                    values.put("liked_by_current_user", String.valueOf(true));
                    // Get current post likes count from the liked content
                    cursor = mContentResolver.query(mLikedContentUri, null,
                            selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        likeCount = cursor.getInt(cursor.getColumnIndex("likes_count")) + 1;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    values.put("likes_count", likeCount);
                    // Post rows are updated in three tables by the same id so that each listing
                    // shows the new count; the count itself comes from mLikedContentUri, not from
                    // these tables.
                    mContentResolver.update(QuaberenContract.Posts.CONTENT_URI, values, selection, selectionArgs);
                    mContentResolver.update(QuaberenContract.PostCards.CONTENT_URI, values, selection, selectionArgs);
                    mContentResolver.update(QuaberenContract.RecentPosts.CONTENT_URI, values, selection, selectionArgs);
                    break;

                // Comment Like Request
                case COMMENT_LIKE_REQUEST:
                    selection = "id" + "= ?";
                    values.put("liked_by_current_user", String.valueOf(true));
                    // Get current comment likes count from the liked content
                    cursor = mContentResolver.query(mLikedContentUri, null,
                            selection, selectionArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        likeCount = cursor.getInt(cursor.getColumnIndex("likes_count")) + 1;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    values.put("likes_count", likeCount);
                    mContentResolver.update(mLikedContentUri, values, selection, selectionArgs);
                    break;
            }
            result = onSuccess(response);
        } else {
            result = onException(new Exception());
        }
        return result;
    }

    @Override
    public Priority getPriority() {
        // IMMEDIATE priority lets Volley dispatch this like ahead of queued requests of lower
        // priority.
        return Priority.IMMEDIATE;
    }
}
