/*
 * Handles push messages for a signed-in user: the raw bundle is handed to NotificationReadAsync,
 * and onNotificationReadComplete takes the parsed ContentValues, decides whether to show a system
 * notification, and decides where tapping it leads. Three inputs decide visibility. They are the
 * user's per-type preference, the stored series_preference of the match's or league's series, and
 * a compulsory priority that overrides both. The click_action value picks the target activity and
 * the back stack built with TaskStackBuilder. The message's hash becomes the notification id. An
 * optional icon is fetched with Picasso before posting, and mTargets holds each pending image
 * request until it finishes.
 */
package com.quaberen.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.quaberen.R;
import com.quaberen.async.NotificationReadAsync;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.CommentsActivity;
import com.quaberen.ui.FirstActivity;
import com.quaberen.ui.LeagueDetailsActivity;
import com.quaberen.ui.MainActivity;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.ui.MatchCenterActivity;
import com.quaberen.ui.MatchLeaderboardActivity;
import com.quaberen.ui.RulesActivity;
import com.quaberen.ui.SettingsActivity;
import com.quaberen.ui.UpdateAppActivity;
import com.quaberen.ui.UserProfileActivity;
import com.quaberen.ui.ViewTeamActivity;
import com.quaberen.ui.ViewTopicActivity;
import com.quaberen.util.NotificationConstants;
import com.quaberen.util.Util;
import com.google.android.gms.gcm.GcmListenerService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class QuaberenGcmListenerService extends GcmListenerService {

    private static final String NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED";
    /**
     * The settings action is added only when the unread count is strictly greater than this, so 1
     * unread row gets none and 2 rows get one.
     */
    private static final int NOTIFICATION_COUNT_THRESHOLD = 1;
    private static final String TAG = QuaberenGcmListenerService.class.getSimpleName();

    // Picasso keeps targets only weakly, so pending icon targets are held here until they complete.
    private final Set<Target> mTargets = new HashSet<>();

    /**
     * Called when a message is received.
     *
     * @param bundle Data bundle containing message data as bundle.
     */
    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        // Messages are only processed when a non-empty auth token is stored, so a signed-out user
        // sees nothing.
        PreferenceHelper helper = PreferenceHelper.getInstance(getApplicationContext());
        String authToken = helper.getAuthorizationToken();
        if (!authToken.equals("")) {
            // The bundle is read off the main thread; the task is given this service so it can
            // reach back to it.
            NotificationReadAsync readAsync = new NotificationReadAsync(this);
            readAsync.execute(bundle);
        }
    }

    /**
     * Builds and posts one notification from the message fields title, body, click_action,
     * notification_type, content_json, content_id, priority, hash and icon. It does nothing for
     * empty values or when the auth token has been cleared since the message arrived.
     */
    public void onNotificationReadComplete(ContentValues contentValues) {
        PreferenceHelper helper = PreferenceHelper.getInstance(getApplicationContext());
        String authToken = helper.getAuthorizationToken();
        if (contentValues.size() > 0 && !authToken.equals("")) {
            boolean toShow = true;

            String title = contentValues.getAsString("title");
            String body = contentValues.getAsString("body");


            // Default target, replaced by every click_action branch below.
            Intent intent = new Intent(QuaberenGcmListenerService.this, FirstActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());

            //Changing intent based on the click action.
            String clickAction = contentValues.getAsString("click_action");

            String notificationType = contentValues.getAsString("notification_type");
            // Visibility starts from the user's per-type switch. The series checks below can only
            // turn it off, and only the compulsory priority can turn it back on.
            toShow = getToShowNotifications(notificationType);

            if (clickAction.equals("OPEN_MANAGE_TEAM")) {

                String contentJson = contentValues.getAsString("content_json");
                // With no content_json the series check is skipped and the per-type switch alone
                // decides.
                if (contentJson != null && !contentJson.equals("")) {
                    String seriesId = getMatchSeriesId(contentJson);
                    String selection = "id = ?";
                    String selectionArgs[] = new String[]{seriesId};
                    // Looks up the match's series by id; if no row matches, toShow is left
                    // unchanged.
                    Cursor cursor = getContentResolver().query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int seriesPreference = cursor.getInt(cursor.getColumnIndex("series_preference"));
                        // Example: type switch on and series_preference 1 keeps the notification;
                        // series_preference 0 hides it; a type switch already off stays off
                        // whatever the series says.
                        if (seriesPreference==1 && toShow) {
                            toShow = true;
                        }
                        else{
                            toShow=false;
                        }
                    }
                }
                // For match actions content_id carries the match id.
                String matchId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, ManageTeamActivity.class);
                intent.putExtra("match_id", matchId);
                // MainActivity is queued first so Back from the target returns to the main screen;
                // the target itself is appended later, just before the PendingIntent is built.
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_VIEW_TEAM")) {

                String contentJson = contentValues.getAsString("content_json");
                if (contentJson != null && !contentJson.equals("")) {
                    // Same series check as for OPEN_MANAGE_TEAM.
                    String seriesId = getMatchSeriesId(contentJson);
                    String selection = "id = ?";
                    String selectionArgs[] = new String[]{seriesId};
                    Cursor cursor = getContentResolver().query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int seriesPreference = cursor.getInt(cursor.getColumnIndex("series_preference"));
                        if (seriesPreference==1 && toShow) {
                            toShow = true;
                        }
                        else{
                            toShow=false;
                        }
                    }
                }
                String matchId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, ViewTeamActivity.class);
                intent.putExtra("match_id", matchId);
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_MATCH_LEADERBOARD")) {

                String contentJson = contentValues.getAsString("content_json");
                if (contentJson != null && !contentJson.equals("")) {
                    // Same series check as for OPEN_MANAGE_TEAM.
                    String seriesId = getMatchSeriesId(contentJson);
                    String selection = "id = ?";
                    String selectionArgs[] = new String[]{seriesId};
                    Cursor cursor = getContentResolver().query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int seriesPreference = cursor.getInt(cursor.getColumnIndex("series_preference"));
                        if (seriesPreference==1 && toShow) {
                            toShow = true;
                        }
                        else{
                            toShow=false;
                        }
                    }
                }
                String matchId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, MatchLeaderboardActivity.class);
                intent.putExtra("match_id", matchId);
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_LEAGUE")) {

                String contentJson = contentValues.getAsString("content_json");
                if (contentJson != null && !contentJson.equals("")) {
                    // The league's series id is used both for the preference lookup and as an
                    // extra for LeagueDetailsActivity.
                    String seriesId = getLeagueSeriesId(contentJson);
                    String selection = "id = ?";
                    String selectionArgs[] = new String[]{seriesId};
                    Cursor cursor = getContentResolver().query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int seriesPreference = cursor.getInt(cursor.getColumnIndex("series_preference"));
                        if (seriesPreference==1 && toShow) {
                            toShow = true;
                        }
                        else{
                            toShow=false;
                        }
                    }

                    // Unlike the match branches, the target and back stack are set only when
                    // content_json is present.
                    String leagueId = contentValues.getAsString("content_id");

                    intent = new Intent(QuaberenGcmListenerService.this, LeagueDetailsActivity.class);
                    intent.putExtra("series_id", seriesId);
                    intent.putExtra("league_id", leagueId);
                    stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
                } else {
                    // A league message without content_json is hidden. Only the compulsory
                    // priority can still show it, and then it opens FirstActivity with an empty
                    // back stack.
                    toShow = false;
                }
            } else if (clickAction.equals("OPEN_MATCH_CENTER")) {

                String contentJson = contentValues.getAsString("content_json");
                if (contentJson != null && !contentJson.equals("")) {
                    // Same series check as for OPEN_MANAGE_TEAM.
                    String seriesId = getMatchSeriesId(contentJson);
                    String selection = "id = ?";
                    String selectionArgs[] = new String[]{seriesId};
                    Cursor cursor = getContentResolver().query(QuaberenContract.Series.CONTENT_URI, null, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        int seriesPreference = cursor.getInt(cursor.getColumnIndex("series_preference"));
                        if (seriesPreference==1 && toShow) {
                            toShow = true;
                        }
                        else{
                            toShow=false;
                        }
                    }
                }

                String matchId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, MatchCenterActivity.class);
                intent.putExtra("match_id", matchId);
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_USER_PROFILE")) {

                // Profile, topic and comment actions have no series check; only the per-type
                // switch applies.
                String userId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_TOPIC_POSTS")) {

                String topicId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, ViewTopicActivity.class);
                intent.putExtra("topic_id", topicId);
                stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));
            } else if (clickAction.equals("OPEN_COMMENTS")) {

                String postId = contentValues.getAsString("content_id");

                intent = new Intent(QuaberenGcmListenerService.this, CommentsActivity.class);
                intent.putExtra("post_id", postId);

                String contentJson = contentValues.getAsString("content_json");
                if (contentJson != null && !contentJson.equals("")) {
                    // With content_json the back stack becomes MainActivity, then
                    // ViewTopicActivity, then CommentsActivity; without it CommentsActivity stands
                    // alone.
                    stackBuilder.addNextIntent(new Intent(QuaberenGcmListenerService.this, MainActivity.class));


                    // topicId is null when the post has no topic_id, and ViewTopicActivity then
                    // receives a null extra.
                    String topicId = getPostTopicId(contentJson);
                    Intent viewTopicIntent = new Intent(QuaberenGcmListenerService.this, ViewTopicActivity.class);
                    viewTopicIntent.putExtra("topic_id", topicId);
                    stackBuilder.addNextIntent(viewTopicIntent);
                }

            } else if (clickAction.equals("OPEN_SETTINGS")) {
                intent = new Intent(QuaberenGcmListenerService.this, SettingsActivity.class);
                // addParentStack takes the parent chain declared for SettingsActivity in the
                // manifest instead of a hand-built stack.
                stackBuilder.addParentStack(SettingsActivity.class);
            } else if (clickAction.equals("OPEN_RULES")) {
                intent = new Intent(QuaberenGcmListenerService.this, RulesActivity.class);
                stackBuilder.addParentStack(RulesActivity.class);
            } else if (clickAction.equals("OPEN_UPDATE_APP")) {
                intent = new Intent(QuaberenGcmListenerService.this, UpdateAppActivity.class);
                stackBuilder.addParentStack(UpdateAppActivity.class);
            } else {
                // An unrecognised action opens FirstActivity with nothing beneath it.
                intent = new Intent(QuaberenGcmListenerService.this, FirstActivity.class);
            }

            // Compulsory priority overrides every preference and series check above.
            if (contentValues.getAsInteger("priority") == NotificationConstants.PRIORITY_COMPULSORY) {
                toShow = true;
            }

            if (toShow) {
                // Messages without a hash all share id 1, so each replaces the previous one.
                int id = 1;
                if (contentValues.getAsInteger("hash") != null) {
                    // An equal hash reuses the id, so a later message updates the earlier
                    // notification instead of adding one.
                    id = contentValues.getAsInteger("hash");
                }

                final NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this)
                                .setContentTitle(title)
                                .setContentText(body);

                // Lollipop and later get the dedicated small icon tinted with the accent colour;
                // older versions use the launcher icon.
                int sdkVer = Build.VERSION.SDK_INT;
                if (sdkVer >= Build.VERSION_CODES.LOLLIPOP) {
                    mBuilder.setSmallIcon(R.drawable.notification_small_icon);
                    mBuilder.setColor(Util.getColor(this, R.color.color_accent));
                }
                else {
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                }

                // The target is added last so it sits on top of the stack and opens first.
                stackBuilder.addNextIntent(intent);

                // The notification id doubles as request code, keeping PendingIntents of different
                // notifications apart; FLAG_UPDATE_CURRENT refreshes the extras of one already
                // created with the same code.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                id,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );

                mBuilder.setContentIntent(resultPendingIntent);

                if (sdkVer >= Build.VERSION_CODES.JELLY_BEAN) {

                    // The expanded style shows the full body, which the one-line content text may
                    // cut off.
                    mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title));

                    // Notification rows whose consumed value is 0 or less count as unread.
                    String selection = "consumed <= ?";
                    String[] selectionArgs = {"0"};
                    Cursor cursor = getContentResolver().query(QuaberenContract.Notification.CONTENT_URI, null, selection, selectionArgs, null);
                    int countUnreadMessages = cursor.getCount();

                    if (countUnreadMessages > NOTIFICATION_COUNT_THRESHOLD){

                        Intent notificationSettingsIntent = new Intent(this,SettingsActivity.class);

                        TaskStackBuilder notificationSettingsStackBuilder = TaskStackBuilder.create(this);
                        notificationSettingsStackBuilder.addParentStack(SettingsActivity.class);
                        notificationSettingsStackBuilder.addNextIntent(notificationSettingsIntent);

                        // Every settings action uses request code 0, so they all share one
                        // PendingIntent with identical content.
                        PendingIntent notificationSettingsPendingIntent =
                                notificationSettingsStackBuilder.getPendingIntent(
                                        0,
                                        PendingIntent.FLAG_UPDATE_CURRENT
                                );

                        mBuilder.addAction(new NotificationCompat.Action(
                                R.drawable.ic_settings_white_24dp,
                                getString(R.string.action_settings),
                                notificationSettingsPendingIntent));
                    }


                }

                // Tapping the notification also dismisses it.
                mBuilder.setAutoCancel(true);

                final NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // An effectively final copy is needed because the anonymous Target below reads it.
                final int finalId = id;
                // The icon field is turned into a full image URL; a null or empty result posts the
                // notification at once without a large icon.
                String icon = Util.getUserImageUrl(contentValues.getAsString("icon"));
                if(icon != null && !(icon.equals(""))){

                    // Both completion callbacks post the notification, so a failed download still
                    // shows it, only without the large icon.
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Releases the strong reference once loading has finished.
                            mTargets.remove(this);
                            mBuilder.setLargeIcon(bitmap);
                            // finalId allows you to update the notification later on.
                            mNotificationManager.notify(finalId, mBuilder.build());
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            mTargets.remove(this);
                            mNotificationManager.notify(finalId, mBuilder.build());
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };

                    // Added before loading starts so the target stays reachable for the whole
                    // request.
                    mTargets.add(target);
                    Picasso.with(this).load(icon).into(target);
                }
                else{
                    // finalId allows you to update the notification later on.
                    mNotificationManager.notify(finalId, mBuilder.build());
                }
            }
        }
    }

    /**
     * Returns the user's switch for match, league and forum notifications, defaulting to true when
     * unset. A null or unknown type always returns true.
     */
    private boolean getToShowNotifications(String notificationType) {
        boolean showNotification = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (notificationType != null) {
            if (notificationType.equals("match_notification")) {
                showNotification = prefs.getBoolean(getString(R.string.preference_key_match_notifications), true);
            } else if (notificationType.equals("league_notification")) {
                showNotification = prefs.getBoolean(getString(R.string.preference_key_league_notifications), true);
            } else if (notificationType.equals("forum_notification")) {
                showNotification = prefs.getBoolean(getString(R.string.preference_key_forum_notifications), true);
            }
        }
        return showNotification;
    }

    /**
     * Reads series_id from the league content JSON. It returns null when the key is missing or the
     * JSON cannot be parsed, in which case the stack trace is printed.
     */
    private String getLeagueSeriesId(String content) {
        String seriesId = null;
        try {
            JSONObject contentJsonObject = new JSONObject(content);
            if (contentJsonObject.has("series_id")) {
                seriesId = contentJsonObject.getString("series_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return seriesId;
    }

    /**
     * Same lookup as getLeagueSeriesId, both reading the top-level series_id key, but used for
     * match payloads.
     */
    private String getMatchSeriesId(String content) {
        String seriesId = null;
        try {
            JSONObject contentJsonObject = new JSONObject(content);
            if (contentJsonObject.has("series_id")) {
                seriesId = contentJsonObject.getString("series_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return seriesId;
    }

    /**
     * Reads topic_id from the nested "post" object. A missing "post" object makes getJSONObject
     * throw, which is caught, so null is returned.
     */
    private String getPostTopicId(String content) {
        String topicId = null;
        try {
            JSONObject contentJsonObject = new JSONObject(content);
            JSONObject postsJsonObject = contentJsonObject.getJSONObject("post");
            if (postsJsonObject.has("topic_id")) {
                topicId = postsJsonObject.getString("topic_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topicId;
    }
}
