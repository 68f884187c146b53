/*
 * Runs on a background thread. It first deletes stored notifications older than thirty days, then
 * parses the JSON string held under "data" in the first bundle and copies the recognised keys into
 * ContentValues. It inserts that row into the notification provider only when store_post_display
 * is "true". The values are passed to onPostExecute on the main thread, which hands them to the
 * service. A null result, from a JSON error or a notification meant for another user, skips that
 * callback.
 */
package com.quaberen.async;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;

import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.service.QuaberenGcmListenerService;
import com.quaberen.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class NotificationReadAsync extends AsyncTask<Bundle, Void, ContentValues> {
    /**
     * 2,592,000,000 ms. The long literals keep the product out of int range trouble, since
     * 30*24*60*60*1000 is larger than Integer.MAX_VALUE (2,147,483,647).
     */
    private static final long THIRTY_DAYS = 30L * 24L * 60L * 60L * 1000L;

    private final QuaberenGcmListenerService mQuaberenGcmListenerService;
    private final ContentResolver mContentResolver;

    public NotificationReadAsync(QuaberenGcmListenerService quaberenGcmListenerService) {
        this.mQuaberenGcmListenerService = quaberenGcmListenerService;
        this.mContentResolver = mQuaberenGcmListenerService.getContentResolver();
    }

    @Override
    protected ContentValues doInBackground(Bundle... params) {
        // Pruning runs before any parsing, so old rows are removed even when this notification is
        // then rejected or fails to parse.
        deleteOldNotifications();

        ContentValues values = null;
        try {
            JSONObject notificationData = new JSONObject(params[0].getString("data"));
            // A current_user_id of "-1" is accepted for every user. Any other id must equal the
            // stored user id, or the method returns null and nothing is stored or reported.
            if (notificationData.has("current_user_id")) {
                String id = notificationData.getString("current_user_id");
                if (!id.equals("-1") && !PreferenceHelper.getInstance(mQuaberenGcmListenerService.getApplicationContext()).getUserId().equals(id)) {
                    return null;
                }
            }

            values = new ContentValues();
            String contentId = "";
            // Defaults to "false", so a row is stored only when the payload carries
            // store_post_display. org.json's getString turns a JSON true into "true", so both a
            // boolean and the string "true" pass the check further down.
            String storePOstDisplay = String.valueOf(false);
            String clickAction = "";
            String type = "";
            String subtype = "";
            if (notificationData.has("tag")) {
                String tag = notificationData.getString("tag");
                values.put("tag", tag);
            }
            if (notificationData.has("title")) {
                String title = notificationData.getString("title");
                values.put("title", title);
            }
            if (notificationData.has("body")) {
                String body = notificationData.getString("body");
                values.put("body", body);
            }
            if (notificationData.has("click_action")) {
                clickAction = notificationData.getString("click_action");
                values.put("click_action", clickAction);
            }

            if (notificationData.has("store_post_display")) {
                storePOstDisplay = notificationData.getString("store_post_display");
                values.put("store_post_display", storePOstDisplay);
            }

            if (notificationData.has("priority")) {
                values.put("priority", notificationData.getString("priority"));
            }
            if (notificationData.has("notification_type")) {
                type = notificationData.getString("notification_type");
                values.put("notification_type", type);
            }

            if (notificationData.has("notification_sub_type")) {
                subtype = notificationData.getString("notification_sub_type");
                values.put("notification_sub_type", subtype);
            }

            if (notificationData.has("icon")) {
                values.put("icon", notificationData.getString("icon"));
            }

            if (notificationData.has("body")) {
                values.put("body", notificationData.getString("body"));
            }

            if (notificationData.has("current_user_id")) {
                values.put("current_user_id", notificationData.getString("current_user_id"));
            }


            if (notificationData.has("content_id")) {
                contentId = notificationData.getString("content_id");
                values.put("content_id", contentId);
            }

            if (notificationData.has("content_json")) {
                values.put("content_json", notificationData.getString("content_json"));
            }

            if (notificationData.has("created_at")) {
                // Stored as epoch millis so that deleteOldNotifications can compare it numerically
                // with currentTimeMillis minus THIRTY_DAYS.
                values.put("created_at", Util.timeMillisFromISODate(notificationData.getString("created_at")));
            }

            // Absent fields add "". For example, content_id "12", type "post", no subtype and
            // click_action "OPEN" give "12postOPEN", and the int hashCode of that string is
            // stored.
            String toString = contentId + type + subtype + clickAction;
            values.put("hash", toString.hashCode());

            // The values are returned whether or not they were inserted, so the service is still
            // told about notifications that are not kept.
            if (storePOstDisplay.equals(String.valueOf(true))) {
                mContentResolver.insert(QuaberenContract.Notification.CONTENT_URI, values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            values = null;
        }

        return values;
    }

    /**
     * Deletes through the provider every row whose created_at is below now minus thirty days,
     * using a bound argument rather than string concatenation.
     */
    private void deleteOldNotifications() {
        String selection = "created_at < ?";
        String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - THIRTY_DAYS)};
        mContentResolver.delete(QuaberenContract.Notification.CONTENT_URI, selection, selectionArgs);
    }

    @Override
    protected void onPostExecute(ContentValues contentValues) {
        super.onPostExecute(contentValues);
        // The service reference and the result are checked, so a rejected or unparsable
        // notification produces no completion callback.
        if (mQuaberenGcmListenerService != null && contentValues != null) {
            mQuaberenGcmListenerService.onNotificationReadComplete(contentValues);
        }
    }
}
