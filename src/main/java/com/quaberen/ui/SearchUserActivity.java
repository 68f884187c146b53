/*
 * Hosts SearchUserSuggestionFragment with match_id and the is_compare_user_selector flag. A
 * missing flag reads as false, so compare mode needs the caller to set it.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.SearchUserSuggestionFragment;

/**
 * Finds a user by name, to open or to compare in a match (extras match_id, is_compare_user_selector).
 */
public class SearchUserActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return SearchUserSuggestionFragment.newInstance(extra("match_id"), getIntent().getBooleanExtra("is_compare_user_selector", false));
    }
}
