/*
 * Fills a MobileVerificationFragment's injected fields from seven providers. The constructor or
 * the static create factory stores the providers, and injectMembers takes one value from each and
 * assigns it. Fields declared higher in the hierarchy are filled first through the FPFragment and
 * FPMvvmFragment injector helpers. The fragment's own appExecutors and analyticsTracker fields are
 * filled last through the two static helpers at the end. The only state is the stored providers,
 * so one injector can fill many fragments.
 */
package com.quaberen.ui.profile.mobile;

import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.ui.registration.MobileVerificationFragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import javax.inject.Provider;
import com.quaberen.utils.animation.UiEventLogger;
import androidx.lifecycle.ViewModelProvider;

public final class MobileMembersInjector implements MembersInjector<MobileVerificationFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<AppExecutors> mAppExecutorsProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    /**
     * Second AppExecutors provider, used only for the fragment's own appExecutors field, while
     * mAppExecutorsProvider feeds the base-class field. Because get() is called on each one
     * separately, the two fields hold the same instance only if the providers hand out the same
     * one.
     */
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public MobileMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAppExecutorsProvider = mAppExecutorsProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Takes its arguments in the same order as the constructor. Two of them share the AppExecutors
     * type, so swapping them would still compile.
     */
    public static MembersInjector<MobileVerificationFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<AppExecutors> mAppExecutorsProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new MobileMembersInjector(androidInjectorProvider, mPreferencesProvider, mAppExecutorsProvider, mAnalyticsHelperProvider, mViewModelFactoryProvider, appExecutorsProvider, analyticsTrackerProvider);
    }

    @Override
    public void injectMembers(MobileVerificationFragment instance) {
        // Each get() runs at injection time, once per fragment, so whether fragments share an
        // instance depends on the provider's scope.
        FPFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPFragment_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPFragment_MembersInjector.injectMAppExecutors(instance, mAppExecutorsProvider.get());
        FPFragment_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPMvvmFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        // The helper named injectTracker stores the AppExecutors and injectPreferences stores the
        // AnalyticsTracker; what matters is the field each one sets.
        injectTracker(instance, appExecutorsProvider.get());
        injectPreferences(instance, analyticsTrackerProvider.get());
    }

    /**
     * Assigns the field directly, and the fragment lives in another package, so its appExecutors
     * and analyticsTracker fields must stay public for these helpers to compile.
     */
    public static void injectTracker(MobileVerificationFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void injectPreferences(MobileVerificationFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
