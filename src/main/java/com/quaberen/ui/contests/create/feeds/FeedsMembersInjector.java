package com.quaberen.ui.contests.create.feeds;

import com.quaberen.utils.preferences.FantasyPreferences;

/**
 * Despite the class name, this injects into ContestCommentBottomSheet.
 */
public final class FeedsMembersInjector implements h.a<ContestCommentBottomSheet> {
    public static void injectPreferences(ContestCommentBottomSheet instance, FantasyPreferences preferences) {
        instance.preferences = preferences;
    }
}
