package com.quaberen.ui.contests.create.feeds;

import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.MembersInjector;

/**
 * Despite the class name, this injects into ContestCommentBottomSheet.
 */
public final class FeedsMembersInjector implements MembersInjector<ContestCommentBottomSheet> {
    public static void injectPreferences(ContestCommentBottomSheet instance, FantasyPreferences preferences) {
        instance.preferences = preferences;
    }
}
