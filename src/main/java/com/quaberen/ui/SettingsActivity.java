/*
 * Shows three notification switches whose state lives in the default SharedPreferences, and writes
 * each flip there at once. Save and logout run as fragments in one task container. On opening, the
 * screen fills the switches from the preferences and then asks the server for its settings. A
 * failed request leaves the local values shown.
 */
package com.quaberen.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.quaberen.R;
import com.quaberen.fragment.LogoutFragment;
import com.quaberen.fragment.SaveChangedPreferenceFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.volley.NotificationSettingsRequest;
import com.quaberen.volley.VolleySingleton;

/**
 * The older generation's settings: which notifications the user gets (match, league, forum), kept in
 * the default preferences and on the server, and logging out.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends AppCompatActivity {
    /**
     * SWITCHES and KEYS are paired by index (index 1 is the league switch and its key), so both
     * arrays must keep the same length and order.
     */
    private static final int[] SWITCHES = {R.id.matchNotificationsSwitch, R.id.leagueNotificationsSwitch, R.id.forumNotificationsSwitch};
    private static final int[] KEYS = {R.string.preference_key_match_notifications, R.string.preference_key_league_notifications,
            R.string.preference_key_forum_notifications};

    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_settings);
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The switches are filled before their listeners are attached, so this first fill writes
        // nothing back. A later fill triggers a listener only on a switch whose state changes, and
        // that listener stores the value just read.
        showSettings();
        for (int i = 0; i < SWITCHES.length; i++) {
            final String key = getString(KEYS[i]);
            ((SwitchCompat) findViewById(SWITCHES[i])).setOnCheckedChangeListener(
                    (button, checked) -> mPreferences.edit().putBoolean(key, checked).apply());
        }
        findViewById(R.id.saveSettingsButton).setOnClickListener(v -> addTask(SaveChangedPreferenceFragment.newInstance(), SaveChangedPreferenceFragment.TAG));
        findViewById(R.id.logoutButton).setOnClickListener(v -> {
            // One left after a Deny is stopped before the new one starts, as its stop cancels
            // every request under the tag.
            removeLogoutFragment();
            getFragmentManager().executePendingTransactions();
            addTask(LogoutFragment.newInstance(), LogoutFragment.TAG);
        });
        // The server's settings replace the ones kept here once they arrive.
        VolleySingleton.getInstance(this).addToRequestQueue(new NotificationSettingsRequest(this,
                ApiUrlConstants.getUpdateNotificationSettingsUrl(), response -> showSettings(), error -> {
        }, PreferenceHelper.getInstance(this).getAuthorizationToken()), SettingsActivity.class.getSimpleName());
    }

    /**
     * A key never written reads as true, so every notification starts switched on.
     */
    private void showSettings() {
        for (int i = 0; i < SWITCHES.length; i++) {
            ((SwitchCompat) findViewById(SWITCHES[i])).setChecked(mPreferences.getBoolean(getString(KEYS[i]), true));
        }
    }

    /**
     * replace empties the container first, so starting save drops a running logout fragment and
     * the other way round. The commit runs later, not before this method returns.
     */
    private void addTask(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().replace(R.id.settingsTaskContainer, fragment, tag).commit();
    }

    public void removeLogoutFragment() {
        Fragment logoutFragment = getFragmentManager().findFragmentByTag(LogoutFragment.TAG);
        if (logoutFragment != null) {
            getFragmentManager().beginTransaction().remove(logoutFragment).commit();
        }
    }
}
