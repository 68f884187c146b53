/*
 * Dagger uses this class to fill the three injected fields of a DeepLinkDispatchActivity. During
 * injectMembers it asks each stored Provider for a value and assigns the value straight to the
 * activity's field through a static setter. Nothing is fetched at construction, and the injector
 * holds no state beyond its providers, so one instance serves any number of activities.
 */
package com.quaberen.utils.deeplink;

import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Fills the Dagger-injected fields of DeepLinkDispatchActivity.
 */
public final class DeepLinkDispatchActivity_MembersInjector implements MembersInjector<DeepLinkDispatchActivity> {
    /**
     * The providers are declared, taken and used in the same order: analytics helper, then
     * preferences, then the Android injector.
     */
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DeepLinkDispatchActivity_MembersInjector(Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DeepLinkDispatchActivity> create(Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DeepLinkDispatchActivity_MembersInjector(mAnalyticsHelperProvider, mPreferencesProvider, androidInjectorProvider);
    }

    @Override
    public void injectMembers(DeepLinkDispatchActivity instance) {
        // Each provider is asked once per call. If one throws, the fields set before it stay set
        // and the rest stay unset.
        injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        injectMPreferences(instance, mPreferencesProvider.get());
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    public static void injectMAnalyticsHelper(DeepLinkDispatchActivity instance, UiEventLogger mAnalyticsHelper) {
        instance.mAnalyticsHelper = mAnalyticsHelper;
    }

    public static void injectMPreferences(DeepLinkDispatchActivity instance, FantasyPreferences mPreferences) {
        instance.mPreferences = mPreferences;
    }

    /**
     * This is a direct field write, so androidInjector must be visible from this package.
     */
    public static void injectAndroidInjector(DeepLinkDispatchActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }
}
