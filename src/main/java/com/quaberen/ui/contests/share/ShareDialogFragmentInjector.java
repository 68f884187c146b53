/*
 * Dagger members injector for ShareContestInGroupDialog. It holds three providers, and
 * injectMembers fetches one value from each and writes it straight into the dialog's fields. The
 * static inject methods can also be called on their own to set a single field. Each call to
 * injectMembers asks its providers again, so whether the dialog gets a shared or a new object
 * depends on how each provider is bound.
 */
package com.quaberen.ui.contests.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.quaberen.utils.animation.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ShareDialogFragmentInjector implements MembersInjector<ShareContestInGroupDialog> {

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<AnalyticsTracker> webEngageHelperProvider;

    public ShareDialogFragmentInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsTracker> webEngageHelperProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.webEngageHelperProvider = webEngageHelperProvider;
    }

    /**
     * Static factory that builds a new injector over the given providers.
     */
    public static MembersInjector<ShareContestInGroupDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<AnalyticsTracker> webEngageHelperProvider) {
        return new ShareDialogFragmentInjector(androidInjectorProvider, viewModelFactoryProvider, webEngageHelperProvider);
    }

    @Override
    public void injectMembers(ShareContestInGroupDialog instance) {
        // Each get() runs at injection time, not when the injector is built.
        injectDispatchingInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPrefs(instance, webEngageHelperProvider.get());
    }

    /**
     * Assigns the field directly, so the dialog's androidInjector field must be accessible from
     * this package; a null value is stored as is.
     */
    public static void injectDispatchingInjector(@NonNull ShareContestInGroupDialog dialog, @Nullable DispatchingAndroidInjector<Object> editor) {
        dialog.androidInjector = editor;
    }

    public static void injectViewModelFactory(@NonNull ShareContestInGroupDialog dialog, @Nullable ViewModelProvider.Factory editor) {
        dialog.mViewModelFactory = editor;
    }

    public static void injectPrefs(@NonNull ShareContestInGroupDialog dialog, @Nullable AnalyticsTracker editor) {
        // The analytics tracker is stored in the dialog's mWebEngageHelper field.
        dialog.mWebEngageHelper = editor;
    }

}
