/*
 * Hosts CommentsFragment and passes it the post_id string extra unchanged; a caller that omits the
 * extra hands the fragment null.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.CommentsFragment;

/**
 * A post's comments, with a field to add one (extra post_id).
 */
public class CommentsActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return CommentsFragment.newInstance(extra("post_id"));
    }
}
