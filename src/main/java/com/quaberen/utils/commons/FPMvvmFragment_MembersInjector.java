/*
 * Injects the five fields an FPMvvmFragment needs: four it shares with its FPFragment base (the
 * Android injector, app executors, analytics logger and preferences) plus its own ViewModel
 * factory. injectMembers takes one value from each stored provider and writes the base fields
 * through FPFragment_MembersInjector's static setters. It then sets the factory with this class's
 * own setter, so both injectors must agree on the base fields' names and types.
 */
package com.quaberen.utils.commons;

import androidx.lifecycle.ViewModelProvider;

import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FPMvvmFragment_MembersInjector implements MembersInjector<FPMvvmFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    /**
     * Supplies the UiEventLogger that ends up in the fragment's mAnalyticsHelper field.
     */
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public FPMvvmFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    /**
     * Keeps the providers in the order the constructor expects; nothing is resolved yet.
     */
    public static MembersInjector<FPMvvmFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new FPMvvmFragment_MembersInjector(androidInjectorProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mPreferencesProvider, mViewModelFactoryProvider);
    }

    /**
     * Only the ViewModel factory has a setter here; the other four fields are set through
     * FPFragment_MembersInjector.
     */
    public static void injectMViewModelFactory(FPMvvmFragment fragment, ViewModelProvider.Factory mViewModelFactory) {
        fragment.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(FPMvvmFragment fragment) {
        // Base-class fields come first and the ViewModel factory last; each get runs once per
        // injected fragment.
        FPFragment_MembersInjector.injectAndroidInjector(fragment, this.androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(fragment, this.mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(fragment, this.mAnalyticsHelperProvider.get());
        FPFragment_MembersInjector.injectMPreferences(fragment, this.mPreferencesProvider.get());
        injectMViewModelFactory(fragment, this.mViewModelFactoryProvider.get());
    }
}
