/*
 * Stores one page of a topic's posts from a JSON object response. saveToDb treats page 1 as a
 * fresh load: it empties the topics and posts tables, inserts the topic row from the top-level
 * fields, then bulk-inserts the posts array. Later pages only append posts. saveTopic and
 * savePosts copy only the keys that are present and flatten the nested user object into
 * user_-prefixed columns. The returned count adds the topic row, when inserted, to the number of
 * posts inserted.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPostRequest extends BaseJsonRequest{

	/**
	 * Page index from the caller; only the value 1 triggers the reset of stored topics and posts.
	 */
	private int mPageNumber;
	public TopicPostRequest(ContentResolver contentResolver, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String accessToken, int pageNumber) {
		super(contentResolver, method, url, listener, errorListener, accessToken);
		mPageNumber = pageNumber;
	}

	@Override
	protected int saveToDb(JSONObject toSaveJson) throws JSONException {
		int noOfRowsAffected = 0;
		// Example: page 1 with 20 posts returns up to 21, while page 2 with 20 posts returns up to
		// 20.
		if(mPageNumber == 1){
			// If this is the first page, delete existing topic and posts
			mContentResolver.delete(QuaberenContract.Topics.CONTENT_URI, null, null);
			mContentResolver.delete(QuaberenContract.Posts.CONTENT_URI, null, null);
			noOfRowsAffected += saveTopic(toSaveJson);
		}

		// A response without a posts key adds nothing beyond the topic, so a missing array is not
		// an error.
		if(toSaveJson.has("posts")){
			noOfRowsAffected += savePosts(toSaveJson.getJSONArray("posts"));
		}

		return noOfRowsAffected;
	}

	private int saveTopic(JSONObject topicJsonObject) throws JSONException{
		ContentValues values = new ContentValues();
		// Absent keys are left out of the values rather than stored as null; getString also turns
		// numeric and boolean JSON values into their string form.
		if(topicJsonObject.has("id")) values.put("id", topicJsonObject.getString("id"));
		if(topicJsonObject.has("title")) values.put("title", topicJsonObject.getString("title"));
		if(topicJsonObject.has("slug")) values.put("slug", topicJsonObject.getString("slug"));
		if(topicJsonObject.has("description")) values.put("description", topicJsonObject.getString("description"));
		if(topicJsonObject.has("forum_id")) values.put("forum_id", topicJsonObject.getString("forum_id"));
		if(topicJsonObject.has("liked_by_current_user")) values.put("liked_by_current_user", topicJsonObject.getString("liked_by_current_user"));
		if(topicJsonObject.has("likes_count")) values.put("likes_count", topicJsonObject.getString("likes_count"));
		if(topicJsonObject.has("dislikes_count")) values.put("dislikes_count", topicJsonObject.getString("dislikes_count"));
		if(topicJsonObject.has("posts_count")) values.put("posts_count", topicJsonObject.getString("posts_count"));
		if(topicJsonObject.has("views_count")) values.put("views_count", topicJsonObject.getString("views_count"));
		// Timestamps go through Util.timeMillisFromISODate before storage, unlike the other
		// fields, which stay as strings.
		if(topicJsonObject.has("created_at")) values.put("created_at", Util.timeMillisFromISODate(topicJsonObject.getString("created_at")));
		if(topicJsonObject.has("updated_at")) values.put("updated_at", Util.timeMillisFromISODate(topicJsonObject.getString("updated_at")));

		// The nested user object is flattened into user_id, user_slug, user_display_name and
		// user_image on the same row.
		if(topicJsonObject.has("user")){
			JSONObject userJsonObject = topicJsonObject.getJSONObject("user");
			if(userJsonObject.has("id")) values.put("user_id", userJsonObject.getString("id"));
			if(userJsonObject.has("slug")) values.put("user_slug", userJsonObject.getString("slug"));
			if(userJsonObject.has("display_name")) values.put("user_display_name", userJsonObject.getString("display_name"));
			if(userJsonObject.has("image")) values.put("user_image", userJsonObject.getString("image"));

		}

		Uri rowUri = mContentResolver.insert(QuaberenContract.Topics.CONTENT_URI, values);
		int affectedRows = 0;
		// insert returns null when no row was created, so this count is 1 or 0.
		if(rowUri != null){
			affectedRows = 1;
		}
		return affectedRows;
	}

	private int savePosts(JSONArray postsJsonArray) throws JSONException {
		// Sized to the array so bulkInsert gets one entry per post; an empty posts array gives an
		// empty batch.
		ContentValues[] valuesArray = new ContentValues[postsJsonArray.length()];
		for(int i = 0; i < postsJsonArray.length(); i++){
			JSONObject postsJsonObject = postsJsonArray.getJSONObject(i);
			ContentValues values = new ContentValues();
			if(postsJsonObject.has("id")) values.put("id", postsJsonObject.getString("id"));
			if(postsJsonObject.has("content")) values.put("content", postsJsonObject.getString("content"));
			if(postsJsonObject.has("topic_id")) values.put("topic_id", postsJsonObject.getString("topic_id"));
			if(postsJsonObject.has("liked_by_current_user")) values.put("liked_by_current_user", postsJsonObject.getString("liked_by_current_user"));
			if(postsJsonObject.has("likes_count")) values.put("likes_count", postsJsonObject.getString("likes_count"));
			if(postsJsonObject.has("dislikes_count")) values.put("dislikes_count", postsJsonObject.getString("dislikes_count"));
			if(postsJsonObject.has("comments_count")) values.put("comments_count", postsJsonObject.getString("comments_count"));
			if(postsJsonObject.has("created_at")) values.put("created_at", Util.timeMillisFromISODate(postsJsonObject.getString("created_at")));
			if(postsJsonObject.has("updated_at")) values.put("updated_at", Util.timeMillisFromISODate(postsJsonObject.getString("updated_at")));
			if(postsJsonObject.has("reports_count")) values.put("reports_count", postsJsonObject.getString("reports_count"));

			if(postsJsonObject.has("user")){
				JSONObject userJsonObject = postsJsonObject.getJSONObject("user");
				if(userJsonObject.has("id")) values.put("user_id", userJsonObject.getString("id"));
				if(userJsonObject.has("slug")) values.put("user_slug", userJsonObject.getString("slug"));
				if(userJsonObject.has("display_name")) values.put("user_display_name", userJsonObject.getString("display_name"));
				if(userJsonObject.has("image")) values.put("user_image", userJsonObject.getString("image"));

			}
			valuesArray[i] = values;
		}

		// The provider's bulkInsert result is the posts count added to saveToDb's total.
		return mContentResolver.bulkInsert(QuaberenContract.Posts.CONTENT_URI, valuesArray);
	}
}
