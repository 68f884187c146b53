/*
 * Stores one page of a user's winnings from a JSON array reply into the local Winnings table. Each
 * entry becomes a row tagged with the userId from the constructor, and the nested series is
 * flattened into series_id and series_name. Entries whose winnable_type is exactly "Reference" are
 * dropped. The kept rows are bulk inserted without clearing earlier rows, so each page adds to
 * what is already stored.
 */
package com.quaberen.volley;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.android.volley.Response;
import com.quaberen.provider.QuaberenContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class WinsRequest extends BaseJsonArrayRequest {

    private final int mPageNumber;
    private final String mUserId;

    public WinsRequest(ContentResolver contentResolver, int method, String api, Response.Listener listener, Response.ErrorListener errorListener, String accessToken, int pageNumber, String userId) {
        super(contentResolver, method, api, listener, errorListener, accessToken);
        this.mPageNumber = pageNumber;
        this.mUserId = userId;
    }

    @Override
    protected int saveToDb(JSONArray toSaveWinsJsonArray) throws JSONException {
        // The array is sized for every entry but filled only up to count, because skipped entries
        // take no slot.
        ContentValues[] valuesArray = new ContentValues[toSaveWinsJsonArray.length()];
        int count = 0;
        for(int i = 0; i < toSaveWinsJsonArray.length(); i++){
            JSONObject winsJsonObject = toSaveWinsJsonArray.getJSONObject(i);

            ContentValues values = new ContentValues();

            // This is put before the Reference check, so for a skipped entry the value is just
            // discarded with its ContentValues.
            values.put("winner_user_id", mUserId);

            if(winsJsonObject.has("id")){
                values.put("id", winsJsonObject.getString("id"));
            }

            if(winsJsonObject.has("name")){
                values.put("name", winsJsonObject.getString("name"));
            }

            if(winsJsonObject.has("winnable_id")){
                values.put("winnable_id", winsJsonObject.getString("winnable_id"));
            }

            if(winsJsonObject.has("winnable_type")){
                String winType = winsJsonObject.getString("winnable_type");
                // The comparison is exact and case-sensitive, so a type of "reference" is kept.
                if(winType.equals("Reference")){
                    continue;
                }
                values.put("winnable_type", winType);
            }

            if(winsJsonObject.has("series")){
                JSONObject seriesJsonObject = winsJsonObject.getJSONObject("series");
                if(seriesJsonObject.has("id")){
                    values.put("series_id", seriesJsonObject.getString("id"));
                }
                if(seriesJsonObject.has("name")){
                    values.put("series_name", seriesJsonObject.getString("name"));
                }
            }

            if(winsJsonObject.has("reward_money")){
                values.put("reward_money", winsJsonObject.getString("reward_money"));
            }

            if(winsJsonObject.has("rank")){
                values.put("rank", winsJsonObject.getString("rank"));
            }

            if(winsJsonObject.has("description")){
                values.put("description", winsJsonObject.getString("description"));
            }

            // count advances only for kept entries, so kept rows stay contiguous from index 0.
            valuesArray[count++] = values;
        }

        // copyOf trims the unused tail. For example, with 3 entries where the middle one is a
        // Reference, count is 2, and bulkInsert receives exactly 2 rows with no null slots.
        return mContentResolver.bulkInsert(QuaberenContract.Winnings.CONTENT_URI,Arrays.copyOf(valuesArray, count));
    }
}
