/*
 * Hosts MatchLeaderBoardFragment in the shared toolbar layout and hands it the match_id string
 * extra, which is null when the caller left it out.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.MatchLeaderBoardFragment;

/**
 * A match's leaderboard (extras match_id, match_name).
 */
public class MatchLeaderboardActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return MatchLeaderBoardFragment.newInstance(extra("match_id"));
    }
}
