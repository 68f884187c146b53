/*
 * injectMembers takes one object from each of the six Providers and writes it straight into the
 * matching FPActivity field, in a fixed order ending with mWebEngageHelper. The static setters
 * assign the fields directly, so those fields cannot be private, and the same setters serve any
 * caller holding an FPActivity. Nothing is checked: whatever a provider returns, null included,
 * lands in the field.
 */
package com.quaberen.utils.commons;

import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.LoginRedirector;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the Dagger-injected fields of FPActivity; the static setters are shared with the
 * injectors of its subclasses.
 */
public final class FPActivity_MembersInjector implements MembersInjector<FPActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<LoginStateManager> mLoginStateManagerProvider;
    private final Provider<LoginRedirector> mLoginHelperProvider;
    private final Provider<AnalyticsTracker> mWebEngageHelperProvider;

    /**
     * Parameters come in the same order in which injectMembers fills the fields.
     */
    public FPActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mLoginStateManagerProvider = mLoginStateManagerProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.mWebEngageHelperProvider = mWebEngageHelperProvider;
    }

    /**
     * Static factory equal to the constructor, returning the injector as a MembersInjector.
     */
    public static MembersInjector<FPActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider) {
        return new FPActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider);
    }

    /**
     * The six fields stay at their defaults until this runs, so FPActivity code that reads them
     * must come after injection.
     */
    @Override
    public void injectMembers(FPActivity activity) {
        injectAndroidInjector(activity, androidInjectorProvider.get());
        injectMPreferences(activity, mPreferencesProvider.get());
        injectMAnalyticsHelper(activity, mAnalyticsHelperProvider.get());
        injectMLoginStateManager(activity, mLoginStateManagerProvider.get());
        injectMLoginHelper(activity, mLoginHelperProvider.get());
        injectMWebEngageHelper(activity, mWebEngageHelperProvider.get());
    }

    /**
     * Each setter is a single assignment that overwrites any earlier value, so calling it again
     * swaps in the new object.
     */
    public static void injectAndroidInjector(FPActivity activity, DispatchingAndroidInjector<Object> androidInjector) {
        activity.androidInjector = androidInjector;
    }

    public static void injectMPreferences(FPActivity activity, FantasyPreferences mPreferences) {
        activity.mPreferences = mPreferences;
    }

    public static void injectMAnalyticsHelper(FPActivity activity, UiEventLogger mAnalyticsHelper) {
        activity.mAnalyticsHelper = mAnalyticsHelper;
    }

    public static void injectMLoginStateManager(FPActivity activity, LoginStateManager mLoginStateManager) {
        activity.mLoginStateManager = mLoginStateManager;
    }

    public static void injectMLoginHelper(FPActivity activity, LoginRedirector mLoginHelper) {
        activity.mLoginHelper = mLoginHelper;
    }

    public static void injectMWebEngageHelper(FPActivity activity, AnalyticsTracker mWebEngageHelper) {
        activity.mWebEngageHelper = mWebEngageHelper;
    }
}
