/*
 * Turns the JSON reply for a user's selected team into rows in three content-provider tables: the
 * user team summary, the selected match, and one row per team player. parseNetworkResponse decodes
 * and parses the body, then saveToDb empties all three tables and refills them. The number of
 * player rows inserted decides between the empty-page and success callbacks. saveUserTeamData must
 * run before the player loop because it records the captain's id in mCaptainId, which the loop
 * compares with each player id to set is_captain.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An authorized request whose reply is written to the provider rather than returned as parsed
 * data; the response handed on comes from onSuccess or onEmptyPage, which receive the raw
 * NetworkResponse.
 */
public class ManageTeamSelectedPlayersRequest<T> extends BaseAuthorizedVolleyRequest {
    /**
     * Captain's player id from user_team.captain, written by saveUserTeamData and read in the
     * player loop; while it is null, no player gets is_captain.
     */
    private String mCaptainId;
    /**
     * Used for every delete and insert; protected so that a subclass overriding saveToDb can reach
     * it.
     */
    protected ContentResolver mContentResolver;

    public ManageTeamSelectedPlayersRequest(ContentResolver contentResolver, int method,
                                            String url, Response.Listener listener, Response.ErrorListener errorListener, String accessToken) {
        super(method, url, listener, errorListener, accessToken);
        mContentResolver = contentResolver;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            // Decodes the body with the charset named in the response headers, falling back to
            // Volley's default charset when none is given.
            String responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject toSaveJson = null;
            try {
                toSaveJson = new JSONObject(responseJson);
            } catch (JSONException je) {
                onJsonException(je);
            }
            // The count covers only the bulk-inserted player rows; the user-team and match inserts
            // do not add to it.
            int noOfRowsAffected = saveToDb(toSaveJson);
            // Zero rows, for example from an empty team_players array, is reported as an empty
            // page rather than as success.
            if (noOfRowsAffected <= 0) {
                result = onEmptyPage(response);
            } else {
                result = onSuccess(response);
            }

        } catch (JSONException je) {
            result = onJsonException(je);
        } catch (Exception e) {
            result = onException(e);
        }


        return result;
    }

    /**
     * Clears the three tables before reading any of the payload, so the stored team reflects only
     * the latest reply; if parsing fails partway, the tables are left empty or partly refilled.
     */
    protected int saveToDb(JSONObject toSaveJson) throws JSONException {
        mContentResolver.delete(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, null, null);
        mContentResolver.delete(QuaberenContract.UserTeamData.CONTENT_URI, null, null);
        mContentResolver.delete(QuaberenContract.SelectedTeamMatch.CONTENT_URI, null, null);

        // Must come before the player loop: it sets mCaptainId, which the loop reads.
        saveUserTeamData(toSaveJson);
        saveSelectedMatchData(toSaveJson);

        // team_players is required; if it is missing, a JSONException is thrown after the user
        // team and match rows have already been written.
        JSONArray toSaveSelectedPlayersJsonArray = toSaveJson.getJSONArray("team_players");
        ContentValues values;
        // One slot per array element, filled in order so that valuesArray[i] holds player i; each
        // iteration stores a fresh ContentValues, so no slot is left null even when a player has
        // none of the keys.
        ContentValues[] valuesArray = new ContentValues[toSaveSelectedPlayersJsonArray.length()];
        for (int i = 0; i < toSaveSelectedPlayersJsonArray.length(); i++) {
            JSONObject playerJsonObject = toSaveSelectedPlayersJsonArray.getJSONObject(i);
            values = new ContentValues();
            if (playerJsonObject.has("id")){
                String playerId = playerJsonObject.getString("id");
                values.put("id", playerId);
                // playerId comes from getString and is not null here, so a null mCaptainId just
                // fails the comparison. Example: with captain "42", only the player whose id is
                // "42" gets is_captain 1, and the others get no is_captain key at all.
                if (playerId.equals(mCaptainId)) {
                    values.put("is_captain", 1);
                }
            }

            if (playerJsonObject.has("total_score")) {
                values.put("total_score", playerJsonObject.getString("total_score"));
            }
            if (playerJsonObject.has("batting_score")) {
                values.put("batting_score", playerJsonObject.getString("batting_score"));
            }
            if (playerJsonObject.has("bowling_score")) {
                values.put("bowling_score", playerJsonObject.getString("bowling_score"));
            }
            if (playerJsonObject.has("fielding_score")) {
                values.put("fielding_score", playerJsonObject.getString("fielding_score"));
            }
            if (playerJsonObject.has("bonus_score")) {
                values.put("bonus_score", playerJsonObject.getString("bonus_score"));
            }

            if (playerJsonObject.has("name")) {
                values.put("name", playerJsonObject.getString("name"));
            }
            if (playerJsonObject.has("team_id")) {
                values.put("team_id", playerJsonObject.getString("team_id"));
            }
            // value and style are converted to numbers; a non-numeric string throws
            // NumberFormatException, which parseNetworkResponse passes to onException.
            if (playerJsonObject.has("value")) {
                values.put("value", Double.parseDouble(playerJsonObject.getString("value")));
            }
            if (playerJsonObject.has("style")) {
                values.put("style", Integer.parseInt(playerJsonObject.getString("style")));
            }

            // When photo is present, both url and thumb must be present too, or getString throws
            // JSONException.
            if (playerJsonObject.has("photo")) {
                JSONObject playerPhotoJsonObject = playerJsonObject.getJSONObject("photo");
                String playerPhotoStandard = playerPhotoJsonObject.getString("url");
                String playerPhotoThumb = playerPhotoJsonObject.getString("thumb");
                values.put("standard_photo", playerPhotoStandard);
                values.put("thumb_photo", playerPhotoThumb);
            }
            valuesArray[i] = values;
        }
        // Returns the row count that the provider reports for the bulk insert.
        return mContentResolver.bulkInsert(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, valuesArray);
    }

    /**
     * Writes one match row. The match object and its team1 and team2 objects are required; scalar
     * fields and each team's flag_photo url are copied only when present, with team fields
     * flattened into team1_ and team2_ columns.
     */
    private void saveSelectedMatchData(JSONObject toSaveJson) throws JSONException {
        JSONObject matchJsonObject = toSaveJson.getJSONObject("match");
        ContentValues values = new ContentValues();
        if (matchJsonObject.has("id")) {
            values.put("id", matchJsonObject.getString("id"));
        }
        if (matchJsonObject.has("match_time")) {
            // Time strings pass through Util.timeMillisFromISODate before they are stored.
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
        if (teamJsonObject.has("name_attr")) {
            values.put("team1_name_attr", teamJsonObject.getString("name_attr"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team1_name", teamJsonObject.getString("name"));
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
        if (teamJsonObject.has("name_attr")) {
            values.put("team2_name_attr", teamJsonObject.getString("name_attr"));
        }
        if (teamJsonObject.has("name")) {
            values.put("team2_name", teamJsonObject.getString("name"));
        }
        if (teamJsonObject.has("flag_photo")) {
            JSONObject flagPhotoJsonObject = teamJsonObject.getJSONObject("flag_photo");
            if (flagPhotoJsonObject.has("url")) {
                values.put("team2_flag_photo", flagPhotoJsonObject.getString("url"));
            }
        }
        mContentResolver.insert(QuaberenContract.SelectedTeamMatch.CONTENT_URI, values);
    }

    /**
     * Writes the user team row with the user's details merged in. A missing user_team makes the
     * method return early, inserting nothing and leaving mCaptainId unchanged. A missing user
     * object instead throws JSONException after mCaptainId has already been set.
     */
    private void saveUserTeamData(JSONObject toSaveJson) throws JSONException {
        JSONObject userTeamJsonObject;
        try {
            userTeamJsonObject = toSaveJson.getJSONObject("user_team");
        } catch (JSONException e) {
            return;
        }

        ContentValues values = new ContentValues();
        if (userTeamJsonObject.has("id")) {
            values.put("id", userTeamJsonObject.getString("id"));
        }

        if (userTeamJsonObject.has("match_id")) {
            values.put("match_id", userTeamJsonObject.getString("match_id"));
        }

        if (userTeamJsonObject.has("series_id")) {
            values.put("series_id", userTeamJsonObject.getString("series_id"));
        }

        if (userTeamJsonObject.has("score")) {
            values.put("score", userTeamJsonObject.getString("score"));
        }

        if (userTeamJsonObject.has("captain")) {
            mCaptainId = userTeamJsonObject.getString("captain");
            values.put("captain", mCaptainId);
        }

        if (userTeamJsonObject.has("budget")) {
            values.put("budget", userTeamJsonObject.getString("budget"));
        }

        if (userTeamJsonObject.has("views")) {
            values.put("views", userTeamJsonObject.getString("views"));
        }

        if (userTeamJsonObject.has("created_at")) {
            values.put("created_at", Util.timeMillisFromISODate(userTeamJsonObject.getString("created_at")));
        }

        if (userTeamJsonObject.has("updated_at")) {
            values.put("updated_at", Util.timeMillisFromISODate(userTeamJsonObject.getString("updated_at")));
        }

        if (userTeamJsonObject.has("last_updated_at")) {
            values.put("last_updated_at", Util.timeMillisFromISODate(userTeamJsonObject.getString("last_updated_at")));
        }

        if (userTeamJsonObject.has("user_rank")) {
            values.put("user_rank", userTeamJsonObject.getString("user_rank"));
        }

        // user is read from the top level of the reply, not from user_team, and unlike user_team
        // it is required.
        JSONObject userJsonObject = toSaveJson.getJSONObject("user");
        if (userJsonObject.has("id")) {
            values.put("user_id", userJsonObject.getString("id"));
        }
        if (userJsonObject.has("display_name")) {
            values.put("user_name", userJsonObject.getString("display_name"));
        }
        if (userJsonObject.has("slug")) {
            values.put("user_slug", userJsonObject.getString("slug"));
        }
        if (userJsonObject.has("image")) {
            values.put("user_photo", userJsonObject.getString("image"));
        }

        mContentResolver.insert(QuaberenContract.UserTeamData.CONTENT_URI, values);
    }

    /**
     * HIGH makes Volley's queue dispatch this request ahead of NORMAL and LOW requests that are
     * waiting at the same time.
     */
    @Override
    public Request.Priority getPriority() {
        return Request.Priority.HIGH;
    }
}
