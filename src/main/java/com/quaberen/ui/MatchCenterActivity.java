/*
 * Hosts MatchCenterPostsFragment with match_id and answers its two callbacks: titling the toolbar
 * and opening a post's comments.
 */
package com.quaberen.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.MatchCenterPostsFragment;

/**
 * A match's centre: its topics and posts (extras match_id, match_name).
 */
public class MatchCenterActivity extends LegacyHostActivity implements MatchCenterPostsFragment.OnFragmentInteractionListener {

    @Override
    protected Fragment createFragment() {
        return MatchCenterPostsFragment.newInstance(extra("match_id"));
    }

    @Override
    public void setUpHeader() {
        // Without a match_name extra, or without an action bar, the title stays as it was.
        if (getSupportActionBar() != null && extra("match_name") != null) {
            getSupportActionBar().setTitle(extra("match_name"));
        }
    }

    @Override
    public void showComments(String postId) {
        Intent intent = new Intent(this, CommentsActivity.class);
        // post_id is the key CommentsActivity reads its extra by.
        intent.putExtra("post_id", postId);
        startActivity(intent);
    }
}
