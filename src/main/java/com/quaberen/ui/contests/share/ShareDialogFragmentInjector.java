package com.quaberen.ui.contests.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quaberen.utils.animation.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class ShareDialogFragmentInjector implements MembersInjector<ShareContestInGroupDialog> {

    /**
     * Field injection setters for the group share dialog; each value is stored as given, null
     * included.
     */
    public static void injectDispatchingInjector(@NonNull ShareContestInGroupDialog dialog, @Nullable DispatchingAndroidInjector<Object> editor) {
        dialog.dispatchingAndroidInjector = editor;
    }

    public static void injectViewModelFactory(@NonNull ShareContestInGroupDialog dialog, @Nullable ViewModelProvider.Factory editor) {
        dialog.viewModelFactory = editor;
    }

    public static void injectPrefs(@NonNull ShareContestInGroupDialog dialog, @Nullable AnalyticsTracker editor) {
        // The analytics tracker is stored in the dialog's webEngageHelper field.
        dialog.webEngageHelper = editor;
    }

}
