/*
 * Keeps app settings and session values in one private SharedPreferences file behind a single
 * shared instance. Each setter writes through a shared Editor and commits at once, so the value is
 * stored before the call returns. Each getter reads straight from the preferences and falls back
 * to a fixed default when the key is missing.
 */
package com.quaberen.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static final String FANTASY_PREFERENCE = "Fantasy Preference";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PreferenceHelper mInstance;

    private SharedPreferences preferences;
    /**
     * One Editor is reused by every setter, and each setter commits right after its put.
     */
    private SharedPreferences.Editor prefsEditor;

    //Variables
    private Context mContext;

    /**
     * These key strings name what is already stored, so renaming one leaves the old value unread.
     */
    private static final String SENT_TOKEN_TO_SERVER = "sent_token_to_server";
    private static final String AUTHORIZATION_TOKEN = "authorization_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String LIVE_SERIES_COUNT = "live_series_count";
    private static final String MILD_VERSION = "mild_version";
    private static final String MIN_VERSION = "min_version";
    private static final String UPDATE_APP_VIEW_SHOW_TIME = "update_app_view_show_time";
    private static final String UPDATE_APP_VIEW_SHOWN_COUNT = "update_app_view_shown_count";
    private static final String LAST_PERIODIC_CLEAN_TIME = "periodic_clean";
    private static final String USER_ID = "user_id";

    /**
     * Private, so getInstance is the only place an instance is made.
     */
    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FANTASY_PREFERENCE, Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
    }

    /**
     * Only the first caller's context is used, and contexts passed later are ignored. Callers such
     * as WinningsFragment pass the application context.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PreferenceHelper(context);
        }
        return mInstance;
    }

    public void setLiveSeriesCount(int seriesCount) {
        prefsEditor.putInt(LIVE_SERIES_COUNT, seriesCount);
        // commit writes synchronously on the calling thread.
        prefsEditor.commit();
    }

    public int getLiveSeriesCount() {
        // Returns 0 until a count has been stored.
        return preferences.getInt(LIVE_SERIES_COUNT, 0);
    }

    public void setAuthorizationToken(String authorizationToken) {
        prefsEditor.putString(AUTHORIZATION_TOKEN, authorizationToken);
        prefsEditor.commit();
    }

    public String getAuthorizationToken() {
        return preferences.getString(AUTHORIZATION_TOKEN, "");
    }

    public void setRefreshToken(String refreshToken) {
        prefsEditor.putString(REFRESH_TOKEN, refreshToken);
        prefsEditor.commit();
    }

    public String getRefreshToken() {
        return preferences.getString(REFRESH_TOKEN, "");
    }

    public void setUserId(String userId) {
        prefsEditor.putString(USER_ID, userId);
        prefsEditor.commit();
    }

    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public int getMildVersion() {
        return preferences.getInt(MILD_VERSION, 0);
    }

    public void setMildVersion(int mildVersion) {
        prefsEditor.putInt(MILD_VERSION, mildVersion);
        prefsEditor.commit();
    }

    public int getMinVersion() {
        return preferences.getInt(MIN_VERSION, 0);
    }

    public void setMinVersion(int minVersion) {
        prefsEditor.putInt(MIN_VERSION, minVersion);
        prefsEditor.commit();
    }

    public long getUpdateAppViewShowTime() {
        return preferences.getLong(UPDATE_APP_VIEW_SHOW_TIME, 0);
    }

    public void setUpdateAppViewShowTime(long updateAppViewShowTime) {
        prefsEditor.putLong(UPDATE_APP_VIEW_SHOW_TIME, updateAppViewShowTime);
        prefsEditor.commit();
    }

    public long getUpdateAppViewShownCount() {
        // Defaults to 1, not 0, when nothing has been stored yet.
        return preferences.getLong(UPDATE_APP_VIEW_SHOWN_COUNT, 1);
    }

    public void setUpdateAppViewShownCount(long updateAppViewShownCount) {
        prefsEditor.putLong(UPDATE_APP_VIEW_SHOWN_COUNT, updateAppViewShownCount);
        prefsEditor.commit();
    }

    public boolean getSentTokenToServer() {
        return preferences.getBoolean(SENT_TOKEN_TO_SERVER, false);
    }

    public void setSentTokenToServer(boolean sentTokenToServer) {
        prefsEditor.putBoolean(SENT_TOKEN_TO_SERVER, sentTokenToServer);
        prefsEditor.commit();
    }

    public void setLastPeriodicCleanTime(long periodicCleanTime) {
        prefsEditor.putLong(LAST_PERIODIC_CLEAN_TIME, periodicCleanTime);
        prefsEditor.commit();
    }

    public long getLastPeriodicCleanTime() {
        // Also defaults to 1 when no clean time has been stored.
        return preferences.getLong(LAST_PERIODIC_CLEAN_TIME, 1);
    }
}
