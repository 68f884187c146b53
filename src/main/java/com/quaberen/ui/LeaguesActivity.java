/*
 * Hosts LeaguesFragment in the shared toolbar layout and passes it the series_id string extra,
 * which is null when the caller left it out.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.LeaguesFragment;

/**
 * A series' leagues (extra series_id): the user's, all of them, and joining one by its code.
 */
public class LeaguesActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return LeaguesFragment.newInstance(extra("series_id"));
    }
}
