/*
 * Stores one page of a match-center JSON reply in the content provider: the match details, its
 * discussion forum and topic, and a page of posts. saveToDb is the entry point and returns the
 * total number of rows written; each helper inserts into one table and reports how many rows the
 * provider accepted. mPageNumber controls the flow. Page 1 clears the match info, forums, topics
 * and posts tables and rebuilds them, while later pages only append posts. Later pages therefore
 * rely on page 1 having been stored first, or their posts join whatever rows remain.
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

/**
 * mContentResolver is inherited from BaseJsonRequest and set from the resolver passed to super;
 * this class supplies only the saveToDb step.
 */
public class MatchCenterRequest extends BaseJsonRequest {

    /**
     * Page index supplied by the caller. Only the value 1 triggers the reset and the match, forum
     * and topic saves; any other value, including 0, is treated as a later page.
     */
    private int mPageNumber;

    public MatchCenterRequest(ContentResolver resolver, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String accessToken, int pageNumber) {
        super(resolver, method, url, listener, errorListener, accessToken);
        mPageNumber = pageNumber;
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson)
            throws JSONException {
        int noOfRowsAffected = 0;
        // match_center_data is required on every page, even though later pages use only its post
        // array; if it is missing, a JSONException is thrown before anything is deleted or
        // written.
        JSONObject matchCenterJsonObject = toSaveJson.getJSONObject("match_center_data");

        if (mPageNumber == 1) {
            // The deletes run before any insert, so page 1 replaces the previous match center
            // instead of adding to it; posts are cleared here because later pages only append to
            // them.
            mContentResolver.delete(QuaberenContract.MatchCenterInfo.CONTENT_URI, null, null);
            mContentResolver.delete(QuaberenContract.Forums.CONTENT_URI, null, null);
            mContentResolver.delete(QuaberenContract.Topics.CONTENT_URI, null, null);
            mContentResolver.delete(QuaberenContract.Posts.CONTENT_URI, null, null);

            // Match details are read from the top level of the reply, not from match_center_data.
            noOfRowsAffected += saveMatchCenterInfo(toSaveJson);

            // forum and topic are both optional; each adds 1 to the count only when its insert
            // returns a row URI.
            if (matchCenterJsonObject.has("forum"))
                noOfRowsAffected += saveForums(matchCenterJsonObject.getJSONObject("forum"));
            if (matchCenterJsonObject.has("topic")) {
                noOfRowsAffected += saveTopic(matchCenterJsonObject.getJSONObject("topic"));
            }
        }
        // Posts are saved on every page, including page 1 after the reset.
        if (matchCenterJsonObject.has("post")) {
            noOfRowsAffected += savePosts(matchCenterJsonObject.getJSONArray("post"));
        }
        return noOfRowsAffected;
    }

    /**
     * Builds one ContentValues per post in array order and bulk-inserts them, returning the
     * provider's count; an empty array leads to an empty bulk insert.
     */
    private int savePosts(JSONArray postsJsonArray)
            throws JSONException {
        ContentValues values;
        ContentValues[] valuesArray = new ContentValues[postsJsonArray.length()];
        for (int i = 0; i < postsJsonArray.length(); i++) {
            JSONObject postsJsonObject = postsJsonArray.getJSONObject(i);
            values = new ContentValues();
            // Each field is copied only when its key is present, so a post without an id is still
            // passed to the provider.
            if (postsJsonObject.has("id")) {
                values.put("id", postsJsonObject.getString("id"));
            }

            if (postsJsonObject.has("content")) {
                values.put("content", postsJsonObject.getString("content"));
            }

            if (postsJsonObject.has("topic_id")) {
                values.put("topic_id", postsJsonObject.getString("topic_id"));
            }

            if (postsJsonObject.has("liked_by_current_user")) {
                // Counts and the like flag are stored as the strings from getString, not as
                // numbers.
                values.put("liked_by_current_user", postsJsonObject.getString("liked_by_current_user"));
            }

            if (postsJsonObject.has("likes_count")) {
                values.put("likes_count", postsJsonObject.getString("likes_count"));
            }

            if (postsJsonObject.has("dislikes_count")) {
                values.put("dislikes_count", postsJsonObject.getString("dislikes_count"));
            }

            if (postsJsonObject.has("comments_count")) {
                values.put("comments_count", postsJsonObject.getString("comments_count"));
            }

            if (postsJsonObject.has("created_at")) {
                // Time strings pass through Util.timeMillisFromISODate before they are stored.
                values.put("created_at", Util.timeMillisFromISODate(postsJsonObject.getString("created_at")));
            }

            if (postsJsonObject.has("updated_at")) {
                values.put("updated_at", Util.timeMillisFromISODate(postsJsonObject.getString("updated_at")));
            }

            if (postsJsonObject.has("reports_count")) {
                values.put("reports_count", postsJsonObject.getString("reports_count"));
            }

            // The nested user object is optional; its fields are flattened into user_ columns on
            // the same post row.
            if (postsJsonObject.has("user")) {
                JSONObject userJsonObject = postsJsonObject.getJSONObject("user");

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

        return mContentResolver.bulkInsert(QuaberenContract.Posts.CONTENT_URI, valuesArray);
    }

    /**
     * Inserts one topic row with optional fields and flattened user_ columns.
     */
    private int saveTopic(JSONObject topicJsonObject)
            throws JSONException {
        ContentValues values = new ContentValues();
        if (topicJsonObject.has("id")) {
            values.put("id", topicJsonObject.getString("id"));
        }

        if (topicJsonObject.has("title")) {
            values.put("title", topicJsonObject.getString("title"));
        }

        if (topicJsonObject.has("slug")) {
            values.put("slug", topicJsonObject.getString("slug"));
        }

        if (topicJsonObject.has("description")) {
            values.put("description", topicJsonObject.getString("description"));
        }

        // forum_id is stored as given; nothing here checks it against the forum row saved by
        // saveForums.
        if (topicJsonObject.has("forum_id")) {
            values.put("forum_id", topicJsonObject.getString("forum_id"));
        }

        if (topicJsonObject.has("liked_by_current_user")) {
            values.put("liked_by_current_user", topicJsonObject.getString("liked_by_current_user"));
        }

        if (topicJsonObject.has("likes_count")) {
            values.put("likes_count", topicJsonObject.getString("likes_count"));
        }

        if (topicJsonObject.has("dislikes_count")) {
            values.put("dislikes_count", topicJsonObject.getString("dislikes_count"));
        }

        if (topicJsonObject.has("posts_count")) {
            values.put("posts_count", topicJsonObject.getString("posts_count"));
        }

        if (topicJsonObject.has("views_count")) {
            values.put("views_count", topicJsonObject.getString("views_count"));
        }

        if (topicJsonObject.has("created_at")) {
            // Time strings pass through Util.timeMillisFromISODate, as in the other helpers.
            values.put("created_at", Util.timeMillisFromISODate(topicJsonObject.getString("created_at")));
        }

        if (topicJsonObject.has("updated_at")) {
            values.put("updated_at", Util.timeMillisFromISODate(topicJsonObject.getString("updated_at")));
        }

        if (topicJsonObject.has("user")) {
            JSONObject userJsonObject = topicJsonObject.getJSONObject("user");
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

        // A null URI from insert counts as 0, so a rejected topic lowers the total without
        // throwing.
        Uri rowUri = mContentResolver.insert(QuaberenContract.Topics.CONTENT_URI, values);
        return rowUri != null ? 1 : 0;
    }

    /**
     * Follows the same pattern as saveTopic for the forum row: every field is optional, there is
     * no nested user, and the result is 1 or 0.
     */
    private int saveForums(JSONObject forumJsonObject)
            throws JSONException {
        ContentValues values = new ContentValues();
        if (forumJsonObject.has("id")) {
            values.put("id", forumJsonObject.getString("id"));
        }

        if (forumJsonObject.has("title")) {
            values.put("title", forumJsonObject.getString("title"));
        }

        if (forumJsonObject.has("slug")) {
            values.put("slug", forumJsonObject.getString("slug"));
        }

        if (forumJsonObject.has("description")) {
            values.put("description", forumJsonObject.getString("description"));
        }

        if (forumJsonObject.has("likes_count")) {
            values.put("likes_count", forumJsonObject.getString("likes_count"));
        }

        if (forumJsonObject.has("dislikes_count")) {
            values.put("dislikes_count", forumJsonObject.getString("dislikes_count"));
        }

        if (forumJsonObject.has("topics_count")) {
            values.put("topics_count", forumJsonObject.getString("topics_count"));
        }

        if (forumJsonObject.has("views_count")) {
            values.put("views_count", forumJsonObject.getString("views_count"));
        }

        if (forumJsonObject.has("created_at")) {
            // Time strings pass through Util.timeMillisFromISODate before they are stored.
            values.put("created_at", Util.timeMillisFromISODate(forumJsonObject.getString("created_at")));
        }

        if (forumJsonObject.has("updated_at")) {
            values.put("updated_at", Util.timeMillisFromISODate(forumJsonObject.getString("updated_at")));
        }

        // Returns 1 when the provider gives back a row URI, otherwise 0.
        Uri rowUri = mContentResolver.insert(QuaberenContract.Forums.CONTENT_URI, values);
        return rowUri != null ? 1 : 0;
    }

    /**
     * Flattens the top-level match, both teams and the ground into one match-info row. team1,
     * team2 and ground are required and throw JSONException when missing; every other field, and
     * each nested photo url, is copied only when present.
     */
    private int saveMatchCenterInfo(JSONObject toSaveJson) throws JSONException {
        ContentValues values = new ContentValues();
        if (toSaveJson.has("id")) {
            values.put("id", toSaveJson.getString("id"));
        }
        if (toSaveJson.has("series_id")) {
            values.put("series_id", toSaveJson.getString("series_id"));
        }
        if (toSaveJson.has("match_time")) {
            values.put("match_time", Util.timeMillisFromISODate(toSaveJson.getString("match_time")));
        }
        if (toSaveJson.has("match_lock_time")) {
            values.put("match_lock_time", Util.timeMillisFromISODate(toSaveJson.getString("match_lock_time")));
        }
        if (toSaveJson.has("match_type")) {
            values.put("match_type", toSaveJson.getString("match_type"));
        }
        if (toSaveJson.has("match_url")) {
            values.put("match_url", toSaveJson.getString("match_url"));
        }
        if (toSaveJson.has("series_phase_id")) {
            values.put("series_phase_id", toSaveJson.getString("series_phase_id"));
        }
        if (toSaveJson.has("match_no")) {
            values.put("match_no", toSaveJson.getString("match_no"));
        }
        if (toSaveJson.has("match_stage")) {
            values.put("match_stage", toSaveJson.getString("match_stage"));
        }
        // topic_id is kept on the match row separately from the topic object that saveTopic
        // stores.
        if (toSaveJson.has("topic_id")) {
            values.put("topic_id", toSaveJson.getString("topic_id"));
        }

        if (toSaveJson.has("team_created")) {
            values.put("team_created", toSaveJson.getString("team_created"));
        }

        // Team 1 and team 2 fill parallel columns with team1_ and team2_ prefixes; a change to one
        // block needs the matching change in the other.
        JSONObject teamJsonObject = toSaveJson.getJSONObject("team1");
        if (teamJsonObject.has("id")) {
            values.put("team1_id", teamJsonObject.getString("id"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team1_name", teamJsonObject.getString("name"));
        }

        if (teamJsonObject.has("name_attr")) {
            values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
        }
        if (teamJsonObject.has("slug")) {
            values.put("team1_slug", teamJsonObject.getString("slug"));
        }
        if (teamJsonObject.has("captain_id")) {
            values.put("team1_captain_id", teamJsonObject.getString("captain_id"));
        }
        if (teamJsonObject.has("team_color")) {
            values.put("team1_team_color", teamJsonObject.getString("team_color"));
        }
        if (teamJsonObject.has("flag_photo")) {
            JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
            if (flagPhotoJsonObject.has("url")) {
                values.put("team1_flag_photo", flagPhotoJsonObject.getString("url"));
            }
        }
        // The cover image url comes from a nested object that may be present without a url, in
        // which case the column is left out.
        if (teamJsonObject.has("team_cover_image")) {
            JSONObject teamCoverPhotoJsonObject = teamJsonObject.getJSONObject("team_cover_image");
            if (teamCoverPhotoJsonObject.has("url")) {
                values.put("team1_team_cover_image", teamCoverPhotoJsonObject.getString("url"));
            }
        }
        // Reassigning the same variable means team2 is required just as team1 is.
        teamJsonObject = toSaveJson.getJSONObject("team2");

        if (teamJsonObject.has("id")) {
            values.put("team2_id", teamJsonObject.getString("id"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team2_name", teamJsonObject.getString("name"));
        }
        if (teamJsonObject.has("name_attr")) {
            values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
        }
        if (teamJsonObject.has("slug")) {
            values.put("team2_slug", teamJsonObject.getString("slug"));
        }
        if (teamJsonObject.has("captain_id")) {
            values.put("team2_captain_id", teamJsonObject.getString("captain_id"));
        }
        if (teamJsonObject.has("team_color")) {
            values.put("team2_team_color", teamJsonObject.getString("team_color"));
        }
        if (teamJsonObject.has("flag_photo")) {
            JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
            if (flagPhotoJsonObject.has("url")) {
                values.put("team2_flag_photo", flagPhotoJsonObject.getString("url"));
            }
        }
        if (teamJsonObject.has("team_cover_image")) {
            JSONObject teamCoverPhotoJsonObject = teamJsonObject.getJSONObject("team_cover_image");
            if (teamCoverPhotoJsonObject.has("url")) {
                values.put("team2_team_cover_image", teamCoverPhotoJsonObject.getString("url"));
            }
        }

        // Ground fields go into ground_ columns of the same match row.
        JSONObject groundJsonObject = toSaveJson.getJSONObject("ground");
        if (groundJsonObject.has("id")) {
            values.put("ground_id", groundJsonObject.getString("id"));
        }
        if (groundJsonObject.has("name")) {
            values.put("ground_name", groundJsonObject.getString("name"));
        }
        if (groundJsonObject.has("location")) {
            values.put("ground_location", groundJsonObject.getString("location"));
        }
        if (groundJsonObject.has("country")) {
            values.put("ground_country", groundJsonObject.getString("country"));
        }

        // The ground photo url is optional at both levels: the photo object and its url key.
        if (groundJsonObject.has("photo")) {
            JSONObject groundPhotoJsonObject = groundJsonObject.getJSONObject("photo");
            if (groundPhotoJsonObject.has("url")) {
                groundPhotoJsonObject.getString("url");
                values.put("ground_photo", groundPhotoJsonObject.getString("url"));
            }
        }
        // Returns 1 for a stored row and 0 when insert returns null.
        Uri rowUri = mContentResolver.insert(QuaberenContract.MatchCenterInfo.CONTENT_URI, values);
        return rowUri != null ? 1 : 0;
    }

}
