/*
 * POSTs a new comment's text and, on a 201 Created reply, stores the comment returned by the
 * server and raises the comment count of its post. parseNetworkResponse decodes the body, and
 * insertComment copies the comment fields into the comments table. updatePostCommentCount
 * increments comments_count for that post id in the Posts, PostCards and RecentPosts tables. The
 * request runs at IMMEDIATE priority.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCommentRequest extends BaseAuthorizedVolleyRequest {
	private String mContent;
	private ContentResolver mContentResolver;

	public UploadCommentRequest(ContentResolver contentResolver, String url, Response.Listener listener, Response.ErrorListener errorListener, String authorizationToken, String content) {
		super(Method.POST, url, listener, errorListener, authorizationToken);
		mContent = content;
		mContentResolver = contentResolver;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		if(response.statusCode == HttpURLConnection.HTTP_CREATED) {
			try {
				// Decodes the body with the charset named in the Content-Type header;
				// HttpHeaderParser falls back to ISO-8859-1 when none is given.
				String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				JSONObject commentJsonObject = new JSONObject(responseJson);
				insertComment(commentJsonObject);
				return onSuccess(response);
			} catch (JSONException je){
				return onJsonException(je);
			} catch(Exception e){
				return onException(e);
			}
		} else {
			// Any status other than 201 fails without touching local data.
			return onException(new Exception());
		}
	}

	private Uri insertComment(JSONObject commentJsonObject) throws JSONException {
		ContentValues values = new ContentValues();
		if(commentJsonObject.has("id")) values.put("id", commentJsonObject.getString("id"));
		if(commentJsonObject.has("content")) values.put("content", commentJsonObject.getString("content"));
		// The post count is raised as soon as post_id is read, before the comment row is inserted,
		// so the count rises even if the later insert adds no row.
		if(commentJsonObject.has("post_id")) {
			String postId = commentJsonObject.getString("post_id");
			values.put("post_id", postId);
			updatePostCommentCount(postId);
		}
		if(commentJsonObject.has("liked_by_current_user")) values.put("liked_by_current_user", commentJsonObject.getString("liked_by_current_user"));
		if(commentJsonObject.has("likes_count")) values.put("likes_count", commentJsonObject.getString("likes_count"));
		if(commentJsonObject.has("dislikes_count")) values.put("dislikes_count", commentJsonObject.getString("dislikes_count"));
		if(commentJsonObject.has("created_at")) values.put("created_at", Util.timeMillisFromISODate(commentJsonObject.getString("created_at")));
		if(commentJsonObject.has("updated_at")) values.put("updated_at", Util.timeMillisFromISODate(commentJsonObject.getString("updated_at")));

		// The nested user object is flattened into user_-prefixed columns on the comment row.
		if(commentJsonObject.has("user")){
			JSONObject userJsonObject = commentJsonObject.getJSONObject("user");
			if(userJsonObject.has("id")) values.put("user_id", userJsonObject.getString("id"));
			if(userJsonObject.has("slug")) values.put("user_slug", userJsonObject.getString("slug"));
			if(userJsonObject.has("display_name")) values.put("user_display_name", userJsonObject.getString("display_name"));
			if(userJsonObject.has("image")) values.put("user_image", userJsonObject.getString("image"));

		}

		// The returned Uri is not used by parseNetworkResponse.
		return mContentResolver.insert(QuaberenContract.Comments.CONTENT_URI, values);
	}

	private void updatePostCommentCount(String postId) {
		String selection = "id = ?";
		String[] selectionArgs = {postId};
		ContentValues values = new ContentValues();
		// Only comments_count is fetched; a post absent from a table leaves that table unchanged.
		Cursor cursor = mContentResolver.query(QuaberenContract.Posts.CONTENT_URI, new String[]{"comments_count"}, selection, selectionArgs, null);
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			// Example: a stored count of 4 is written back as 5.
			int commentCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
			values.put("comments_count", ++commentCount);
			mContentResolver.update(QuaberenContract.Posts.CONTENT_URI, values, selection, selectionArgs);
		}

		if(cursor != null) {
			cursor.close();
		}
		// The same values object is reused, and each put replaces comments_count with the count
		// read from the current table, so each table is incremented from its own value.
		cursor = mContentResolver.query(QuaberenContract.PostCards.CONTENT_URI, new String[]{"comments_count"}, selection, selectionArgs, null);
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			int commentCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
			values.put("comments_count", ++commentCount);
			mContentResolver.update(QuaberenContract.PostCards.CONTENT_URI, values, selection, selectionArgs);
		}
		if(cursor != null) {
			cursor.close();
		}

		cursor = mContentResolver.query(QuaberenContract.RecentPosts.CONTENT_URI, new String[]{"comments_count"}, selection, selectionArgs, null);
		if(cursor != null && cursor.getCount() > 0){
			cursor.moveToFirst();
			int commentCount = cursor.getInt(cursor.getColumnIndex("comments_count"));
			values.put("comments_count", ++commentCount);
			mContentResolver.update(QuaberenContract.RecentPosts.CONTENT_URI, values, selection, selectionArgs);
		}
		if(cursor != null) {
			cursor.close();
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		HashMap<String, String> params = new HashMap<>();
		params.put("content", mContent);
		return params;
	}

	@Override
	public Request.Priority getPriority() {
		// Volley dispatches higher-priority requests first, so the comment upload is taken ahead
		// of queued NORMAL ones.
		return Request.Priority.IMMEDIATE;
	}
}
