/*
 * Hosts LikedUsersFragment and passes it topic_id, post_id and comment_id in that order; each one
 * the caller left out arrives as null.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.LikedUsersFragment;

/**
 * The users who liked a topic, a post or a comment (extras topic_id, post_id, comment_id).
 */
public class LikedUsersActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return LikedUsersFragment.newInstance(extra("topic_id"), extra("post_id"), extra("comment_id"));
    }
}
