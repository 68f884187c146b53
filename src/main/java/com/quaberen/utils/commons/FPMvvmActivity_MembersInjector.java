/*
 * Dagger uses this class to fill an FPMvvmActivity's injected fields. The constructor, or create,
 * stores one Provider per field. Each time injectMembers runs, it asks every provider for a value
 * and writes that value into the activity. The six fields declared on FPActivity go through
 * FPActivity_MembersInjector's static setters, and the activity's own view-model factory goes
 * through injectMViewModelFactory. The injector keeps no state beyond its providers, so one
 * instance can fill any number of activities.
 */
package com.quaberen.utils.commons;

import androidx.lifecycle.ViewModelProvider;

import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.LoginRedirector;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Covers the fields FPMvvmActivity inherits from FPActivity as well as its own view-model factory.
 */
public final class FPMvvmActivity_MembersInjector implements MembersInjector<FPMvvmActivity> {
    /**
     * Each provider is asked for a value every time injectMembers runs, never at construction.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<LoginStateManager> mLoginStateManagerProvider;
    private final Provider<LoginRedirector> mLoginHelperProvider;
    private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public FPMvvmActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mLoginStateManagerProvider = mLoginStateManagerProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.mWebEngageHelperProvider = mWebEngageHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    /**
     * This only wraps the constructor and takes the seven providers in the same order.
     */
    public static MembersInjector<FPMvvmActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new FPMvvmActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(FPMvvmActivity activity) {
        // Inherited fields are written through the parent injector's static setters, so FPActivity
        // and its subclasses share one piece of assignment code.
        FPActivity_MembersInjector.injectAndroidInjector(activity, androidInjectorProvider.get());
        FPActivity_MembersInjector.injectMPreferences(activity, mPreferencesProvider.get());
        FPActivity_MembersInjector.injectMAnalyticsHelper(activity, mAnalyticsHelperProvider.get());
        FPActivity_MembersInjector.injectMLoginStateManager(activity, mLoginStateManagerProvider.get());
        FPActivity_MembersInjector.injectMLoginHelper(activity, mLoginHelperProvider.get());
        FPActivity_MembersInjector.injectMWebEngageHelper(activity, mWebEngageHelperProvider.get());
        injectMViewModelFactory(activity, mViewModelFactoryProvider.get());
    }

    /**
     * This is a plain field write, so mViewModelFactory must be visible from this package. Being
     * static, it can be called with any FPMvvmActivity and a value, with no injector instance, in
     * the same way FPActivity's setters are used above.
     */
    public static void injectMViewModelFactory(FPMvvmActivity activity, ViewModelProvider.Factory mViewModelFactory) {
        activity.mViewModelFactory = mViewModelFactory;
    }
}
