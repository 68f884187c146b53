/*
 * Hosts CompareUsersFragment and passes it the match_id string extra unchanged; a caller that
 * omits the extra hands the fragment null.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.CompareUsersFragment;

/**
 * The teams of the users compared in a match (extra match_id).
 */
public class CompareUsersActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return CompareUsersFragment.newInstance(extra("match_id"));
    }
}
