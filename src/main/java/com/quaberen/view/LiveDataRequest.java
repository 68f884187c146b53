/*
 * Parses a live-match JSON response and writes it into five content-provider tables: match
 * details, per-player live stats, the current user's team and other users' teams. saveToDb runs
 * the steps in a fixed order. saveLiveMatchData records the match id in mMatchId, and saveLiveData
 * fills mScoreMap with each player's summed points. Only after both do the two team methods read
 * that shared state to tag their rows with the match and to compute team points. Missing top-level
 * keys make getJSONObject or getJSONArray throw JSONException, which stops the remaining steps.
 */
package com.quaberen.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;
import com.quaberen.volley.BaseJsonRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDataRequest extends BaseJsonRequest {
    /**
     * Maps a player id to that player's total live points. saveLiveData fills it and
     * calculateScore reads it, so the team methods only see scores once the players have been
     * saved. Nothing in this class clears it.
     */
    private HashMap<String, Integer> mScoreMap;
    /**
     * Set only by saveLiveMatchData when match_data has an "id". Until then it is null, and the
     * team rows and their selection args use whatever value it holds.
     */
    private String mMatchId;

    public LiveDataRequest(ContentResolver contentResolver, String url, Response.Listener listener,
                           Response.ErrorListener errorListener, String accessToken) {
        super(contentResolver, Request.Method.GET, url, listener, errorListener, accessToken);
        mScoreMap = new HashMap<>();
    }

    @Override
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        int noOfRowsAffected = 0;
        JSONObject matchDataJson = toSaveJson.getJSONObject("match_data");
        // Must run first, because it sets mMatchId, which the team methods below use for their
        // match_id column and selections.
        noOfRowsAffected += saveLiveMatchData(matchDataJson);
        JSONArray liveDataJsonArray = toSaveJson.getJSONArray("live_data");
        // Must run before the team methods, because it populates mScoreMap, which calculateScore
        // reads.
        noOfRowsAffected += saveLiveData(liveDataJsonArray);
        JSONObject currentUserTeamJson = toSaveJson.getJSONObject("current_user_team");
        // Its insert result is not added to the returned count; only the match row and the
        // bulk-inserted player rows are counted.
        useTeamJson(currentUserTeamJson);
        JSONArray otherUserTeamsJsonArray = toSaveJson.getJSONArray("other_teams");
        useOtherUserTeamJson(otherUserTeamsJsonArray);

        return noOfRowsAffected;
    }

    /**
     * Upserts one CompareUsers row per array entry, keyed on the entry's id plus the current match
     * id. It updates first and inserts only when no existing row matched. Players are stored as a
     * comma-joined string, and total_points is recomputed from mScoreMap on every call.
     */
    private void useOtherUserTeamJson(JSONArray otherUserTeamsJsonArray) throws JSONException {
        for (int i = 0; i < otherUserTeamsJsonArray.length(); i++) {
            JSONObject userTeamJson = otherUserTeamsJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("match_id", mMatchId);
            ArrayList<String> playerIdsList = new ArrayList<>();
            // Stays empty when the entry has no "id", so the update below then matches rows whose
            // id is the empty string.
            String userId = "";
            String captainId = "";

            if (userTeamJson.has("id")) {
                userId = userTeamJson.getString("id");
                values.put("id", userId);
            }

            if (userTeamJson.has("slug")) {
                String slug = userTeamJson.getString("slug");
                values.put("slug", slug);
            }
            if (userTeamJson.has("display_name")) {
                String displayName = userTeamJson.getString("display_name");
                values.put("display_name", displayName);
            }
            if (userTeamJson.has("image")) {
                String image = userTeamJson.getString("image");
                values.put("image", image);
            }
            // Captain is read before players, so captainId is already known when calculateScore
            // runs below.
            if (userTeamJson.has("captain")) {
                captainId = userTeamJson.getString("captain");
                values.put("captain", captainId);
            }
            if (userTeamJson.has("players")) {
                // If "players" exists but is not an array, the exception is swallowed. The row
                // then gets an empty players string and total_points 0.
                JSONArray playerIdsJsonArray = null;
                try {
                    playerIdsJsonArray = userTeamJson.getJSONArray("players");
                } catch (JSONException e) {
                }
                StringBuilder exceptWithoutMyUserBuilder = new StringBuilder();
                if (playerIdsJsonArray != null) {
                    for (int j = 0; j < playerIdsJsonArray.length(); j++) {
                        String tempId = playerIdsJsonArray.getString(j);
                        playerIdsList.add(tempId);
                        exceptWithoutMyUserBuilder.append(tempId);
                        // Adds a comma after every id but the last, e.g. ["7","12","30"] becomes
                        // "7,12,30".
                        if (j != playerIdsJsonArray.length() - 1) {
                            exceptWithoutMyUserBuilder.append(",");
                        }
                    }
                }

                values.put("players", exceptWithoutMyUserBuilder.toString());
                values.put("total_points", calculateScore(playerIdsList, captainId));
            }

            String selection = "id =? AND match_id =?";
            String[] selectionArgs = {userId, mMatchId};
            int noOfRowsUpdated = mContentResolver.update(QuaberenContract.CompareUsers.CONTENT_URI, values, selection, selectionArgs);
            // Zero updated rows means this user has no row for this match yet, so a new one is
            // inserted with the same values.
            if (noOfRowsUpdated <= 0) {
                mContentResolver.insert(QuaberenContract.CompareUsers.CONTENT_URI, values);
            }
        }
    }

    /**
     * Replaces the current user's row for this match: all LiveUserPlayers rows with this match_id
     * are deleted, then a single row is inserted. It returns 1 when the provider hands back a row
     * URI and 0 when it returns null.
     */
    private int useTeamJson(JSONObject currentUserTeamJson) throws JSONException {
        String selection = "match_id =? ";
        String[] selectionArgs = {mMatchId};
        mContentResolver.delete(QuaberenContract.LiveUserPlayers.CONTENT_URI, selection, selectionArgs);

        ContentValues values = new ContentValues();
        values.put("match_id", mMatchId);
        ArrayList<String> playerIdsList = new ArrayList<>();
        String captainId = "";

        if (currentUserTeamJson.has("captain")) {
            captainId = currentUserTeamJson.getString("captain");
            values.put("captain", captainId);
        }
        if (currentUserTeamJson.has("players")) {
            // As in useOtherUserTeamJson, a non-array "players" value is ignored, giving an empty
            // players string and 0 points.
            JSONArray playerIdsJsonArray = null;
            try {
                playerIdsJsonArray = currentUserTeamJson.getJSONArray("players");
            } catch (JSONException e) {
            }
            StringBuilder exceptWithoutMyUserBuilder = new StringBuilder();
            if (playerIdsJsonArray != null) {
                for (int i = 0; i < playerIdsJsonArray.length(); i++) {
                    String tempId = playerIdsJsonArray.getString(i);
                    playerIdsList.add(tempId);
                    exceptWithoutMyUserBuilder.append(tempId);
                    if (i != playerIdsJsonArray.length() - 1) {
                        exceptWithoutMyUserBuilder.append(",");
                    }
                }
            }

            values.put("players", exceptWithoutMyUserBuilder.toString());
            values.put("total_points", calculateScore(playerIdsList, captainId));
        }
        Uri rowUri = mContentResolver.insert(QuaberenContract.LiveUserPlayers.CONTENT_URI, values);
        return rowUri != null ? 1 : 0;
    }

    /**
     * Sums the mScoreMap points of the listed players, doubling the captain's. Players missing
     * from the map add nothing. Example: A=10, B=5, C not in the map, captain B gives 10 + 5*2 =
     * 20.
     */
    private int calculateScore(ArrayList<String> playerIdsList, String captainId) {
        int totalScore = 0;
        for (String playerId : playerIdsList) {
            Integer playerScore = mScoreMap.get(playerId);
            if (playerScore != null) {
                if (playerId.equals(captainId)) {
                    playerScore = playerScore * 2;
                }
                totalScore += playerScore;
            }
        }
        return totalScore;
    }

    private int saveLiveMatchData(JSONObject matchDataJson) throws JSONException {
        // The null selection removes every LiveMatchData row, so the table only ever holds the
        // match from the latest response.
        mContentResolver.delete(QuaberenContract.LiveMatchData.CONTENT_URI, null, null);
        ContentValues values = new ContentValues();

        if (matchDataJson.has("id")) {
            String id = "";
            id = matchDataJson.getString("id");
            mMatchId = id;
            values.put("id", id);
        }
        if (matchDataJson.has("match_time")) {
            String match_time = "";
            match_time = matchDataJson.getString("match_time");
            // Stored as epoch milliseconds converted by Util.timeMillisFromISODate, not as the raw
            // ISO string.
            values.put("match_time", Util.timeMillisFromISODate(match_time));
        }
        if (matchDataJson.has("match_lock_time")) {
            String match_lock_time = "";
            match_lock_time = matchDataJson.getString("match_lock_time");
            values.put("match_lock_time", Util.timeMillisFromISODate(match_lock_time));
        }
        if (matchDataJson.has("match_type")) {
            String match_type = "";
            match_type = matchDataJson.getString("match_type");
            values.put("match_type", match_type);
        }
        if (matchDataJson.has("match_no")) {
            String match_no = "";
            match_no = matchDataJson.getString("match_no");
            values.put("match_no", match_no);
        }
        if (matchDataJson.has("match_stage")) {
            String match_stage = "";
            match_stage = matchDataJson.getString("match_stage");
            values.put("match_stage", match_stage);
        }
        if (matchDataJson.has("team_created")) {
            String team_created = "";
            team_created = matchDataJson.getString("team_created");
            values.put("team_created", team_created);
        }

        // team1 and team2 are required: getJSONObject throws if either is missing. Inside them,
        // every field is optional.
        JSONObject teamJsonObject = matchDataJson.getJSONObject("team1");
        if (teamJsonObject.has("id")) {
            values.put("team1_id", teamJsonObject.getString("id"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team1_name", teamJsonObject.getString("name"));
        }
        if (teamJsonObject.has("name_attr")) {
            values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
        }
        if (teamJsonObject.has("team_color")) {
            values.put("team1_team_color", teamJsonObject.getString("team_color"));
        }
        // The flag and cover image are nested objects; only their "url" field is kept, flattened
        // into a team-prefixed column.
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

        // Reuses the same variable and repeats the team1 mapping with "team2_" column names.
        teamJsonObject = matchDataJson.getJSONObject("team2");
        if (teamJsonObject.has("id")) {
            values.put("team2_id", teamJsonObject.getString("id"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team2_name", teamJsonObject.getString("name"));
        }
        if (teamJsonObject.has("name_attr")) {
            values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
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
        Uri rowUri = mContentResolver.insert(QuaberenContract.LiveMatchData.CONTENT_URI, values);
        return rowUri != null ? 1 : 0;
    }

    /**
     * Clears the whole LivePlayers table, builds one ContentValues per live_data entry, and
     * bulk-inserts them. It returns the count from bulkInsert. player_data, live_score and
     * live_points are required in each entry.
     */
    private int saveLiveData(JSONArray liveDataJsonArray) throws JSONException {
        mContentResolver.delete(QuaberenContract.LivePlayers.CONTENT_URI, null, null);
        ContentValues[] valuesArray = new ContentValues[liveDataJsonArray.length()];

        for (int i = 0; i < liveDataJsonArray.length(); i++) {
            JSONObject liveDataJson = liveDataJsonArray.getJSONObject(i);
            ContentValues values = new ContentValues();

            JSONObject playerJsonObject = liveDataJson.getJSONObject("player_data");
            // Stays empty when player_data has no "id", so that player's score is stored in
            // mScoreMap under the empty string.
            String playerId = "";
            if (playerJsonObject.has("id")) {
                playerId = playerJsonObject.getString("id");
                values.put("id", playerId);
            }
            if (playerJsonObject.has("name")) {
                values.put("name", playerJsonObject.getString("name"));
            }
            if (playerJsonObject.has("team_id")) {
                values.put("team_id", playerJsonObject.getString("team_id"));
            }
            if (playerJsonObject.has("value")) {
                // value and style are parsed from strings. A non-numeric string throws the
                // unchecked NumberFormatException, which is not caught here and aborts the whole
                // save.
                values.put("value", Double.parseDouble(playerJsonObject.getString("value")));
            }
            if (playerJsonObject.has("style")) {
                values.put("style", Integer.parseInt(playerJsonObject.getString("style")));
            }
            if (playerJsonObject.has("photo")) {
                JSONObject playerPhotoJsonObject = playerJsonObject.getJSONObject("photo");
                // When "photo" is present, both "standard" and "thumb" must be present too, or
                // getString throws JSONException.
                String playerPhotoStandard = playerPhotoJsonObject.getString("standard");
                String playerPhotoThumb = playerPhotoJsonObject.getString("thumb");
                values.put("standard_photo", playerPhotoStandard);
                values.put("thumb_photo", playerPhotoThumb);
            }

            JSONObject liveScoreJson = liveDataJson.getJSONObject("live_score");
            // These parsed counts are used only for the to_show decision below. The raw strings
            // are what get stored.
            int balls = 0, overs = 0;
            if (liveScoreJson.has("runs"))
                values.put("runs", liveScoreJson.getString("runs"));
            if (liveScoreJson.has("balls")) {
                try {
                    // An unparsable value is ignored and balls stays 0, while the raw string is
                    // still stored in the next line.
                    balls = Integer.parseInt(liveScoreJson.getString("balls"));
                } catch (NumberFormatException e) {
                }
                values.put("balls", liveScoreJson.getString("balls"));
            }
            if (liveScoreJson.has("fours"))
                values.put("fours", liveScoreJson.getString("fours"));
            if (liveScoreJson.has("sixes"))
                values.put("sixes", liveScoreJson.getString("sixes"));
            if (liveScoreJson.has("overs")) {
                try {
                    // Same as balls: a value Integer.parseInt rejects, such as "3.2", leaves overs
                    // at 0.
                    overs = Integer.parseInt(liveScoreJson.getString("overs"));
                } catch (NumberFormatException e) {
                }
                values.put("overs", liveScoreJson.getString("overs"));
            }
            if (liveScoreJson.has("maidens"))
                values.put("maidens", liveScoreJson.getString("maidens"));
            if (liveScoreJson.has("runs_given"))
                values.put("runs_given", liveScoreJson.getString("runs_given"));
            if (liveScoreJson.has("wickets"))
                values.put("wickets", liveScoreJson.getString("wickets"));
            if (liveScoreJson.has("dots"))
                values.put("dots", liveScoreJson.getString("dots"));

            JSONObject livePointsJson = liveDataJson.getJSONObject("live_points");
            int totalScore = 0;
            if (livePointsJson.has("batting")) {
                // Unlike balls and overs, a non-integer points string here throws
                // NumberFormatException uncaught.
                int battingScore = Integer.parseInt(livePointsJson.getString("batting"));
                totalScore += battingScore;
                values.put("batting", battingScore);
            }
            if (livePointsJson.has("bowling")) {
                int bowlingScore = Integer.parseInt(livePointsJson.getString("bowling"));
                totalScore += bowlingScore;
                values.put("bowling", bowlingScore);
            }
            if (livePointsJson.has("fielding")) {
                int fieldingScore = Integer.parseInt(livePointsJson.getString("fielding"));
                totalScore += fieldingScore;
                values.put("fielding", fieldingScore);
            }
            if (livePointsJson.has("bonus")) {
                int bonusScore = Integer.parseInt(livePointsJson.getString("bonus"));
                totalScore += bonusScore;
                values.put("bonus", bonusScore);
            }
            // The sum of whichever point categories are present, e.g. batting 12, fielding 4,
            // bonus 2, no bowling key gives 18.
            values.put("total_score", totalScore);
            // Feeds calculateScore for the team totals computed after this method returns.
            mScoreMap.put(playerId, totalScore);

            // Players who have not batted, bowled or scored yet are hidden
            if (balls == 0 && overs == 0 && totalScore == 0) {
                // The column is set only in the hidden case and left out otherwise. A player with
                // 0 points who has faced 3 balls is therefore not marked.
                values.put("to_show", "0");
            }
            valuesArray[i] = values;
        }
        // Every array slot was filled in the loop, so bulkInsert receives no null entries.
        return mContentResolver.bulkInsert(QuaberenContract.LivePlayers.CONTENT_URI, valuesArray);
    }
}
