/*
 * injectMembers takes one object from each of four Providers (the Android injector, preferences,
 * AppExecutors and UiEventLogger) and assigns it to the matching FPFragment field in that order.
 * Unlike the activity injector, it supplies mAppExecutors and no login or tracker fields. Fields
 * are set directly, so they cannot be private, and nothing is checked for null.
 */
package com.quaberen.utils.commons;

import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the Dagger-injected fields of FPFragment; FPMvvmFragment_MembersInjector and the
 * injectors of other subclasses reuse its static setters.
 */
public final class FPFragment_MembersInjector implements MembersInjector<FPFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;

    public FPFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
    }

    /**
     * Static factory equal to the constructor.
     */
    public static MembersInjector<FPFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider) {
        return new FPFragment_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider);
    }

    /**
     * The fields stay null until this runs, so fragment code that uses mAppExecutors or
     * mPreferences has to run after injection.
     */
    @Override
    public void injectMembers(FPFragment fragment) {
        injectAndroidInjector(fragment, androidInjectorProvider.get());
        injectMPreferences(fragment, mPreferencesProvider.get());
        injectMAppExecutors(fragment, mAppExecutorsProvider.get());
        injectMAnalyticsHelper(fragment, mAnalyticsHelperProvider.get());
    }

    /**
     * Each static setter is one assignment that replaces any earlier value.
     */
    public static void injectAndroidInjector(FPFragment fragment, DispatchingAndroidInjector<Object> androidInjector) {
        fragment.androidInjector = androidInjector;
    }

    public static void injectMPreferences(FPFragment fragment, FantasyPreferences mPreferences) {
        fragment.mPreferences = mPreferences;
    }

    public static void injectMAppExecutors(FPFragment fragment, AppExecutors mAppExecutors) {
        fragment.mAppExecutors = mAppExecutors;
    }

    public static void injectMAnalyticsHelper(FPFragment fragment, UiEventLogger mAnalyticsHelper) {
        fragment.mAnalyticsHelper = mAnalyticsHelper;
    }
}
