/*
 * Hosts NotificationsFragment in the shared toolbar layout; it reads no extras, so every start
 * shows the same screen.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.NotificationsFragment;

/**
 * The user's notifications.
 */
public class NotificationActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return NotificationsFragment.newInstance();
    }
}
