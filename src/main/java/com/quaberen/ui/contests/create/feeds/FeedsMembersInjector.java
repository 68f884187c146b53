/*
 * Dagger members injector for ContestCommentBottomSheet: it keeps three providers and, in
 * injectMembers, reads each once and writes the values into the sheet. The Android injector and
 * view-model factory go through InjectingFragment's injector as base-class fields, before the
 * sheet's own preferences field is set by injectPreferences.
 */
package com.quaberen.ui.contests.create.feeds;

import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import com.quaberen.utils.widgets.base.InjectingFragment_MembersInjector;
import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

public final class FeedsMembersInjector implements MembersInjector<ContestCommentBottomSheet> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<FantasyPreferences> preferencesProvider;

    public FeedsMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<FantasyPreferences> preferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory doing the same as the constructor; the providers must come in the field order
     * shown.
     */
    public static MembersInjector<ContestCommentBottomSheet> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<FantasyPreferences> preferencesProvider) {
        return new FeedsMembersInjector(androidInjectorProvider, mViewModelFactoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(ContestCommentBottomSheet instance) {
        InjectingFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        InjectingFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    /**
     * Writes the field directly, so preferences must stay visible to this package; it can also be
     * called alone to set only this field.
     */
    public static void injectPreferences(ContestCommentBottomSheet instance, FantasyPreferences preferences) {
        instance.preferences = preferences;
    }
}
