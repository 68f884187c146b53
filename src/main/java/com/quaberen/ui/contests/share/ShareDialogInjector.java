package com.quaberen.ui.contests.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

public final class ShareDialogInjector implements MembersInjector<ShareContestDialog> {

    /**
     * Field injection for the dialog; a null executor is stored as given.
     */
    public static void injectListener(@NonNull ShareContestDialog dialog, @Nullable AppExecutors executors) {
    dialog.appExecutors= executors;
    }
}
