/*
 * Parses one page of a card feed response from JSON into content-provider tables and turns each
 * item into a row in the Cards table. saveToDb drives the work: on page 1 it hides every existing
 * card and clears the win, match and post staging tables. It then bulk-inserts wins and posts into
 * their staging tables and reads them back by page number to upsert Cards rows, while matches are
 * staged and upserted one item at a time. Each Cards row is keyed by an int hash of item fields,
 * so an item seen again updates its existing row instead of adding a new one. Card priority comes
 * from CardConstants.getPriorityCode, picking a code by time window, list position, ownership or a
 * coin flip from the shared Random.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.CardConstants;
import com.quaberen.util.Util;

import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose parsed JSON body is written through the ContentResolver inherited from
 * BaseJsonRequest; the page number is fixed per instance, so each instance stores exactly one page
 * of the feed.
 */
public class CardsRequest<T> extends BaseJsonRequest {
    /**
     * Compared against each staged post's user_id in savePostCards to decide whether a post
     * belongs to the current user.
     */
    private String mUserId;
    /**
     * Page being saved; page 1 triggers the reset and cleanup in saveToDb, and every staging row
     * is tagged with it so the later read-back only picks up rows from this page.
     */
    private int mPageNumber;
    /**
     * Shared generator behind randInt, used for the coin flip between two priority codes when no
     * rule picks one.
     */
    private Random mRand;
    /**
     * 10 * 24 * 3600 * 1000 = 864,000,000 ms, which still fits in an int before widening to long.
     */
    private final static long TEN_DAYS = 10 * 24 * 3600 * 1000;

    /**
     * Only the last two arguments belong to this class; everything else is passed straight to
     * BaseJsonRequest.
     */
    public CardsRequest(ContentResolver contentResolver, int method, String url,
                        Response.Listener listener,
                        Response.ErrorListener errorListener,
                        String accessToken, String userId, int pageNumber) {
        super(contentResolver, method, url, listener, errorListener, accessToken);
        this.mUserId = userId;
        this.mPageNumber = pageNumber;
        this.mRand = new Random();
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        int noOfRowsAffected = 0;
        // CardConstants state is reset before any priority code is requested for this page.
        CardConstants.resetValues();
        // Only the first page clears state, so later pages add to what page 1 left instead of
        // wiping it.
        if (mPageNumber == 1) {
            // Hiding every card first means only cards that this response upserts (which set
            // to_show_card back to 1) remain visible.
            resetCards();
            deleteOldCards();
        }
        // The second argument is stored as card_type and later copied into the Cards "type"
        // column; wins must be staged before saveWinsCards reads them back.
        noOfRowsAffected += saveWins(toSaveJson.getJSONArray("user_winning"), 4);
        noOfRowsAffected += saveWins(toSaveJson.getJSONArray("other_winners"), 5);
        // Reads back the win rows just staged for this page and upserts a Cards row for each.
        saveWinsCards();
        // Matches write their Cards rows directly inside saveMatchesJsonArray, so there is no
        // separate read-back step for them.
        noOfRowsAffected += saveMatches(toSaveJson);
        // The three post lists share one staging table and differ only by card_type; savePostCards
        // must run after all three so it sees every post row of this page.
        noOfRowsAffected += savePosts(toSaveJson.getJSONArray("recent_user_posts"), 3);
        noOfRowsAffected += savePosts(toSaveJson.getJSONArray("new_posts"), 2);
        noOfRowsAffected += savePosts(toSaveJson.getJSONArray("popular_posts"), 1);
        savePostCards();

        return noOfRowsAffected;
    }

    private void deleteOldCards() {
        // Cards are removed by age: card_time holds the moment the row was last upserted, so a
        // card untouched for ten days or more is deleted.
        String selection = "card_time <= ? ";
        // Example: with now = 1,000,000,000,000 ms the cutoff is 999,136,000,000, and any
        // card_time at or below it is removed.
        String[] selectionArgs = {String.valueOf(System.currentTimeMillis() - TEN_DAYS)};
        mContentResolver.delete(QuaberenContract.Cards.CONTENT_URI, selection, selectionArgs);
        // Staging tables are cleared in full, not by age, because they only feed the Cards upserts
        // and are rebuilt from each response.
        mContentResolver.delete(QuaberenContract.WinCards.CONTENT_URI, null, null);
        mContentResolver.delete(QuaberenContract.MatchCards.CONTENT_URI, null, null);
        mContentResolver.delete(QuaberenContract.PostCards.CONTENT_URI, null, null);
    }

    private void resetCards() {
        ContentValues values = new ContentValues();
        // Sets the flag on every Cards row, since both selection and arguments are null.
        values.put("to_show_card", 0);
        mContentResolver.update(QuaberenContract.Cards.CONTENT_URI, values, null, null);
    }

    /**
     * Converts one wins array into WinCards rows tagged with cardType and the page number,
     * skipping entries whose winnable_type is "Reference"; returns the number of rows inserted.
     */
    private int saveWins(JSONArray toSaveWinsJsonArray, int cardType) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[toSaveWinsJsonArray.length()];
        // count tracks only the rows kept, which can be fewer than the array length when entries
        // are skipped.
        int count = 0;
        for (int i = 0; i < toSaveWinsJsonArray.length(); i++) {
            JSONObject winsJsonObject = toSaveWinsJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            // Optional fields are copied only when present; missing keys simply leave the column
            // out of the insert.
            if (winsJsonObject.has("id")) {
                values.put("id", winsJsonObject.getString("id"));
            }
            if (winsJsonObject.has("name")) {
                values.put("name", winsJsonObject.getString("name"));
            }
            if (winsJsonObject.has("winnable_id")) {
                values.put("winnable_id", winsJsonObject.getString("winnable_id"));
            }
            if (winsJsonObject.has("winnable_type")) {
                String winType = winsJsonObject.getString("winnable_type");
                // The continue comes before count is advanced, so the skipped entry leaves no slot
                // filled and no gap in the filled prefix.
                if (winType.equals("Reference")) {
                    continue;
                }
                values.put("winnable_type", winType);
            }
            // Nested match data is flattened into match_* and team1_/team2_ columns; inside
            // "match", both team1 and team2 are required and a missing one throws JSONException.
            if (winsJsonObject.has("match")) {
                JSONObject matchJsonObject = winsJsonObject.getJSONObject("match");
                if (matchJsonObject.has("id")) {
                    values.put("match_id", matchJsonObject.getString("id"));
                }
                if (matchJsonObject.has("match_time")) {
                    // ISO date strings are converted to epoch milliseconds so saveWinsCards can
                    // compare match_time against the current clock.
                    values.put("match_time", Util.timeMillisFromISODate(matchJsonObject.getString("match_time")));
                }
                if (matchJsonObject.has("match_lock_time")) {
                    values.put("match_lock_time", Util.timeMillisFromISODate(matchJsonObject.getString("match_lock_time")));
                }
                if (matchJsonObject.has("match_type")) {
                    values.put("match_type", matchJsonObject.getString("match_type"));
                }
                if (matchJsonObject.has("match_no")) {
                    values.put("match_no", matchJsonObject.getString("match_no"));
                }
                if (matchJsonObject.has("match_stage")) {
                    values.put("match_stage", matchJsonObject.getString("match_stage"));
                }
                JSONObject teamJsonObject = matchJsonObject.getJSONObject("team1");
                if (teamJsonObject.has("id")) {
                    values.put("team1_id", teamJsonObject.getString("id"));
                }
                if (teamJsonObject.has("name")) {
                    values.put("team1_name", teamJsonObject.getString("name"));
                }
                if (teamJsonObject.has("name_attr")) {
                    values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
                }
                if (teamJsonObject.has("flag_photo")) {
                    JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                    if (flagPhotoJsonObject.has("url")) {
                        values.put("team1_flag_photo", flagPhotoJsonObject.getString("url"));
                    }
                }
                teamJsonObject = matchJsonObject.getJSONObject("team2");
                if (teamJsonObject.has("id")) {
                    values.put("team2_id", teamJsonObject.getString("id"));
                }
                if (teamJsonObject.has("name")) {
                    values.put("team2_name", teamJsonObject.getString("name"));
                }
                if (teamJsonObject.has("name_attr")) {
                    values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
                }
                if (teamJsonObject.has("flag_photo")) {
                    JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
                    if (flagPhotoJsonObject.has("url")) {
                        values.put("team2_flag_photo", flagPhotoJsonObject.getString("url"));
                    }
                }
            }
            if (winsJsonObject.has("user")) {
                JSONObject userJsonObject = winsJsonObject.getJSONObject("user");
                if (userJsonObject.has("id")) {
                    values.put("user_id", userJsonObject.getString("id"));
                }
                if (userJsonObject.has("display_name")) {
                    values.put("user_display_name", userJsonObject.getString("display_name"));
                }
                if (userJsonObject.has("slug")) {
                    values.put("user_slug", userJsonObject.getString("slug"));
                }
                if (userJsonObject.has("image")) {
                    values.put("user_image", userJsonObject.getString("image"));
                }
            }
            if (winsJsonObject.has("series")) {
                JSONObject seriesJsonObject = winsJsonObject.getJSONObject("series");
                if (seriesJsonObject.has("id")) {
                    values.put("series_id", seriesJsonObject.getString("id"));
                }
                if (seriesJsonObject.has("name")) {
                    values.put("series_name", seriesJsonObject.getString("name"));
                }
            }
            if (winsJsonObject.has("reward_money")) {
                values.put("reward_money", winsJsonObject.getString("reward_money"));
            }
            if (winsJsonObject.has("rank")) {
                values.put("rank", winsJsonObject.getString("rank"));
            }
            if (winsJsonObject.has("description")) {
                values.put("description", winsJsonObject.getString("description"));
            }
            // Added after all optional fields, so every kept row carries card_type and
            // card_page_number for the read-back filter.
            values.put("card_type", cardType);
            values.put("card_page_number", mPageNumber);
            valuesArray[count++] = values;
        }
        // Only the first count slots are passed, so skipped entries never reach bulkInsert as
        // null; an empty input array returns 0 without a provider call.
        return valuesArray!=null&&valuesArray.length>0?
                mContentResolver.bulkInsert(QuaberenContract.WinCards.CONTENT_URI, Arrays.copyOf(valuesArray, count)):0;
    }

    /**
     * Turns this page's staged win rows into Cards rows, updating the row with the same hash or
     * inserting a new one.
     */
    private void saveWinsCards() {
        String selection = "card_page_number = ? ";
        String[] selectionArgs = {String.valueOf(mPageNumber)};
        // Filtering on card_page_number keeps rows staged by earlier pages of this session from
        // being processed again.
        Cursor winsCursor = mContentResolver.query(QuaberenContract.WinCards.CONTENT_URI, null, selection, selectionArgs, null);
        long matchTime;
        String matchType;
        if (winsCursor != null && winsCursor.getCount() > 0) {
            while (winsCursor.moveToNext()) {
                ContentValues values = new ContentValues();
                String id = winsCursor.getString(winsCursor.getColumnIndex("id"));
                String winnable_id = winsCursor.getString(winsCursor.getColumnIndex("winnable_id"));
                String user_id = winsCursor.getString(winsCursor.getColumnIndex("user_id"));
                int cardType = winsCursor.getInt(winsCursor.getColumnIndex("card_type"));
                // The hash key is built from the win id, user id, winnable id and a fixed suffix;
                // the same win on a later fetch produces the same int and updates its existing
                // card.
                String hashString = id + user_id + winnable_id + "2";
                values.put("hash", hashString.hashCode());
                values.put("type", cardType);
                values.put("card_type_id", id);
                long cardPriority;
                matchTime = winsCursor.getLong(winsCursor.getColumnIndex("match_time"));
                matchType = winsCursor.getString(winsCursor.getColumnIndex("match_type"));
                // Only card_type 4 can get code 0, and only when match_time is within the
                // threshold CardConstants returns for that match_type, on either side of now; a
                // row with no match_time reads as 0 and so is far from now.
                if (cardType == 4 && Math.abs(System.currentTimeMillis() - matchTime) <= CardConstants.getThresholdMatchTime(matchType)) {
                    cardPriority = CardConstants.getPriorityCode(0, mPageNumber);
                } else {
                    // When the rule does not apply, a coin flip picks between codes 3 and 2 with
                    // equal odds.
                    int flip = randInt(0,1);
                    if (flip==0){
                        cardPriority = CardConstants.getPriorityCode(3, mPageNumber);
                    }else {
                        cardPriority = CardConstants.getPriorityCode(2, mPageNumber);
                    }
                }
                values.put("card_priority", cardPriority);
                values.put("to_show_card", 1);
                // card_time records this upsert, which is what deleteOldCards measures age
                // against.
                values.put("card_time", System.currentTimeMillis());

                // selection is reused here as the Cards key; the staging query already ran, so
                // overwriting it does not affect the cursor.
                selection = "hash = ?";
                String[] selectionArgs1 = {String.valueOf(hashString.hashCode())};
                // Update-then-insert gives an upsert on hash: zero rows updated means the card is
                // new.
                if (mContentResolver.update(QuaberenContract.Cards.CONTENT_URI, values, selection, selectionArgs1) == 0) {
                    mContentResolver.insert(QuaberenContract.Cards.CONTENT_URI, values);
                }
            }
        }
        if (winsCursor != null) {
            winsCursor.close();
        }
    }

    /**
     * Converts one posts array into PostCards rows tagged with cardType and the page number;
     * unlike saveWins nothing is skipped, so the array is filled in full and an empty input still
     * calls bulkInsert with no rows.
     */
    private int savePosts(JSONArray postsJsonArray, int cardType) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[postsJsonArray.length()];
        for (int i = 0; i < postsJsonArray.length(); i++) {
            JSONObject postsJsonObject = postsJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            if (postsJsonObject.has("id")) {
                values.put("id", postsJsonObject.getString("id"));
            }
            if (postsJsonObject.has("content")) {
                values.put("content", postsJsonObject.getString("content"));
            }
            if (postsJsonObject.has("topic")) {
                JSONObject topicJsonObject = postsJsonObject.getJSONObject("topic");
                if (topicJsonObject.has("id")) {
                    values.put("topic_id", topicJsonObject.getString("id"));
                }
                if (topicJsonObject.has("title")) {
                    values.put("topic_title", topicJsonObject.getString("title"));
                }
                if (topicJsonObject.has("description")) {
                    values.put("topic_description", topicJsonObject.getString("description"));
                }
            }
            if (postsJsonObject.has("liked_by_current_user")) {
                // Boolean and count fields are stored as the string form getString returns.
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
                values.put("created_at", Util.timeMillisFromISODate(postsJsonObject.getString("created_at")));
            }
            if (postsJsonObject.has("updated_at")) {
                // updated_at is stored as epoch milliseconds; savePostCards relies on it both for
                // the five-day check and for the hash.
                values.put("updated_at", Util.timeMillisFromISODate(postsJsonObject.getString("updated_at")));
            }
            if (postsJsonObject.has("reports_count")) {
                values.put("reports_count", postsJsonObject.getString("reports_count"));
            }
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
            values.put("card_type", cardType);
            values.put("card_page_number", mPageNumber);
            valuesArray[i] = values;
        }
        return mContentResolver.bulkInsert(QuaberenContract.PostCards.CONTENT_URI, valuesArray);
    }

    /**
     * Turns this page's staged post rows into Cards rows with the same hash upsert used for wins.
     */
    private void savePostCards() {
        String selection = "card_page_number = ? ";
        String[] selectionArgs = {String.valueOf(mPageNumber)};
        Cursor postCursor = mContentResolver.query(QuaberenContract.PostCards.CONTENT_URI, null, selection, selectionArgs, null);
        long updatedAt;
        try {
        if (postCursor != null && postCursor.getCount() > 0) {
            while (postCursor.moveToNext()) {
                ContentValues values = new ContentValues();
                String id = postCursor.getString(postCursor.getColumnIndex("id"));
                // The column is read as a string and parsed; a row without updated_at yields null
                // and Long.parseLong throws NumberFormatException, which the finally below still
                // handles by closing the cursor.
                updatedAt = Long.parseLong(postCursor.getString(postCursor.getColumnIndex("updated_at")));
                String user_id = postCursor.getString(postCursor.getColumnIndex("user_id"));
                int cardType = postCursor.getInt(postCursor.getColumnIndex("card_type"));
                // updated_at is part of the key, so an edited post gets a new hash and a new card,
                // while the card for its earlier version stays until page 1 hides it or it ages
                // out.
                String hashString = id + updatedAt + "1";
                values.put("hash", hashString.hashCode());
                values.put("type", cardType);
                values.put("card_type_id", id);
                long cardPriority;
                // 5 * 24 * 3600 * 1000 = 432,000,000 ms, which fits in an int.
                final long FIVE_DAYS = (5 * 24 * 3600 * 1000);
                // Code 1 needs both conditions: the post is by mUserId or has card_type 3, and it
                // was updated within five days either way of now. Example: the user's own post
                // updated two days ago gets code 1, while the same post updated six days ago falls
                // to the coin flip.
                if ((user_id.equals(mUserId) || cardType == 3) && (Math.abs(System.currentTimeMillis() - updatedAt) <= FIVE_DAYS)) {
                    cardPriority = CardConstants.getPriorityCode(1, mPageNumber);
                } else {
                    int flip = randInt(0,1);
                    if (flip==0){
                        cardPriority = CardConstants.getPriorityCode(3, mPageNumber);
                    }else {
                        cardPriority = CardConstants.getPriorityCode(2, mPageNumber);
                    }
                }
                values.put("card_priority", cardPriority);
                values.put("to_show_card", 1);
                values.put("card_time", System.currentTimeMillis());

                // Cards rows are matched on hash alone, so wins, posts and matches share one key
                // space in that table.
                selection = "hash = ?";
                String[] selectionArgs1 = {String.valueOf(hashString.hashCode())};
                if (mContentResolver.update(QuaberenContract.Cards.CONTENT_URI, values, selection, selectionArgs1) == 0) {
                    mContentResolver.insert(QuaberenContract.Cards.CONTENT_URI, values);
                }
            }
        }
        } finally {
            if (postCursor != null) {
                postCursor.close();
            }
        }
    }

    /**
     * The three match lists are staged in the order live, upcoming, finished, and only the live
     * list is flagged true; all three arrays are required.
     */
    private int saveMatches(JSONObject toSaveJson) throws JSONException {
        JSONArray toSaveLiveMatchesJsonArray = toSaveJson.getJSONArray("live_matches");
        JSONArray toSaveFinishedMatchesJsonArray = toSaveJson.getJSONArray("finished_matches");
        JSONArray toSaveUpcomingMatchesJsonArray = toSaveJson.getJSONArray("upcoming_matches");
        int noOfRowsAffected = saveMatchesJsonArray(toSaveLiveMatchesJsonArray, true);
        noOfRowsAffected += saveMatchesJsonArray(toSaveUpcomingMatchesJsonArray, false);
        noOfRowsAffected += saveMatchesJsonArray(toSaveFinishedMatchesJsonArray, false);
        return noOfRowsAffected;
    }

    /**
     * Stages each match into MatchCards and, for each one, upserts its Cards row right away with a
     * priority chosen from live state, start time, team creation and position i in this array.
     */
    private int saveMatchesJsonArray(JSONArray toSaveMatchesJsonArray, boolean liveFlag) throws JSONException {
        ContentValues[] valuesArray = new ContentValues[toSaveMatchesJsonArray.length()];
        for (int i = 0; i < toSaveMatchesJsonArray.length(); i++) {
            JSONObject matchesJsonObject = toSaveMatchesJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            ContentValues cardValues = new ContentValues();
            boolean teamCreated = false;
            // Captured once per item, so every comparison for a match uses the same instant.
            long currentTime = System.currentTimeMillis();
            // Stays 0 when match_time is absent, which makes the match count as already started in
            // the checks below and adds "0" to its hash.
            long matchTime=0;
            // id is required; getString throws JSONException when it is missing, which stops the
            // whole save.
            String matchId = matchesJsonObject.getString("id");
            values.put("id", matchId);
            if (matchesJsonObject.has("ground_id")) {
                values.put("ground_id", matchesJsonObject.getString("ground_id"));
            }
            if (matchesJsonObject.has("match_time")) {
                matchTime = Util.timeMillisFromISODate(matchesJsonObject.getString("match_time"));
                values.put("match_time", Util.timeMillisFromISODate(matchesJsonObject.getString("match_time")));
            }
            if (matchesJsonObject.has("match_lock_time")) {
                values.put("match_lock_time", Util.timeMillisFromISODate(matchesJsonObject.getString("match_lock_time")));
            }
            if (matchesJsonObject.has("match_type")) {
                values.put("match_type", matchesJsonObject.getString("match_type"));
            }
            if (matchesJsonObject.has("team_created")) {
                // Parsed from the string form, so only a case-insensitive "true" counts as a
                // created team.
                teamCreated = Boolean.parseBoolean(matchesJsonObject.getString("team_created"));
                values.put("team_created", matchesJsonObject.getString("team_created"));
            }
            if (matchesJsonObject.has("match_url")) {
                values.put("match_url", matchesJsonObject.getString("match_url"));
            }
            // user_rank is stored only for matches where the user's team was created.
            if (matchesJsonObject.has("user_rank") && teamCreated == true) {
                values.put("user_rank", matchesJsonObject.getString("user_rank"));
            }
            // Stored as the text "true" or "false", not as a number.
            values.put("live_flag", String.valueOf(liveFlag));
            if (matchesJsonObject.has("series_phase_id")) {
                values.put("series_phase_id", matchesJsonObject.getString("series_phase_id"));
            }
            if (matchesJsonObject.has("match_no")) {
                values.put("match_no", matchesJsonObject.getString("match_no"));
            }
            if (matchesJsonObject.has("match_stage")) {
                values.put("match_stage", matchesJsonObject.getString("match_stage"));
            }
            if (matchesJsonObject.has("series")) {
                JSONObject seriesJson = matchesJsonObject.getJSONObject("series");
                if (seriesJson.has("id")) {
                    values.put("series_id", seriesJson.getString("id"));
                }
                if (seriesJson.has("name")) {
                    values.put("series_name", seriesJson.getString("name"));
                }
            }
            // team1, team2 and ground are all required; a missing object throws JSONException.
            JSONObject teamJsonObject = matchesJsonObject.getJSONObject("team1");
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
            if (teamJsonObject.has("team_cover_image")) {
                JSONObject teamCoverPhotoJsonObject = teamJsonObject.getJSONObject("team_cover_image");
                if (teamCoverPhotoJsonObject.has("url")) {
                    values.put("team1_team_cover_image", teamCoverPhotoJsonObject.getString("url"));
                }
            }
            teamJsonObject = matchesJsonObject.getJSONObject("team2");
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
            JSONObject groundJsonObject = matchesJsonObject.getJSONObject("ground");
            if (groundJsonObject.has("id")) {
                // Overwrites the top-level ground_id set earlier whenever the nested ground object
                // carries an id.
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
            if (groundJsonObject.has("photo")) {
                JSONObject groundPhotoJsonObject = groundJsonObject.getJSONObject("photo");
                if (groundPhotoJsonObject.has("url")) {
                    values.put("ground_photo", groundPhotoJsonObject.getString("url"));
                }
            }
            valuesArray[i] = values;
            // The key covers match id and start time, so a rescheduled match produces a different
            // hash and a new Cards row.
            String hashString = "0" + matchId + matchTime;
            cardValues.put("hash", hashString.hashCode());
            // Match cards always get type 0, unlike wins and posts, which copy their card_type.
            cardValues.put("type", 0);
            cardValues.put("card_type_id", matchId);
            int cardPriority;
            // The first branch that matches wins. Live with a team gives code 0; live without one
            // gives code 1.
            if (liveFlag == true && teamCreated == true) {
                cardPriority = CardConstants.getPriorityCode(0, mPageNumber);
            } else if (liveFlag == true) {
                cardPriority = CardConstants.getPriorityCode(1, mPageNumber);
            } else if (matchTime >= currentTime && Math.abs(matchTime - currentTime) <= 172800000) {
                cardPriority = CardConstants.getPriorityCode(0, mPageNumber);
            } else if (matchTime >= currentTime && i < 2) {
                cardPriority = CardConstants.getPriorityCode(1, mPageNumber);
            } else if (teamCreated == true && matchTime < currentTime && i < 1) {
                cardPriority = CardConstants.getPriorityCode(1, mPageNumber);
            } else if (i < 2) {
                cardPriority = CardConstants.getPriorityCode(2, mPageNumber);
            } else {
                cardPriority = CardConstants.getPriorityCode(3, mPageNumber);
            }
            cardValues.put("card_priority", cardPriority);
            cardValues.put("to_show_card", 1);
            cardValues.put("card_time", System.currentTimeMillis());

            String selection = "hash = ?";
            String[] selectionArgs = {String.valueOf(hashString.hashCode())};
            if (mContentResolver.update(QuaberenContract.Cards.CONTENT_URI, cardValues, selection, selectionArgs) == 0) {
                mContentResolver.insert(QuaberenContract.Cards.CONTENT_URI, cardValues);
            }

        }
        // Match rows are staged only after every Cards upsert for the array has run; an empty
        // array bulk-inserts no rows.
        int noOfRows = mContentResolver.bulkInsert(QuaberenContract.MatchCards.CONTENT_URI, valuesArray);
        return noOfRows;
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive.
     * The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min Minimum value
     * @param max Maximum value.  Must be greater than min.
     * @return Integer between min and max, inclusive.
     * @see java.util.Random#nextInt(int)
     */
    private int randInt(int min, int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = mRand.nextInt((max - min) + 1) + min;

        // Example: randInt(0, 1) calls nextInt(2) and adds 0, giving 0 or 1 with equal odds, which
        // is how both card savers choose between codes 3 and 2.
        return randomNum;
    }
}
