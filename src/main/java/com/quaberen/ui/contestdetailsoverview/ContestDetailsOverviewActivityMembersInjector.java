/*
 * Fills the dependency fields of a ContestDetailsOverviewActivity from eight providers. The
 * constructor or create stores the providers. Each injectMembers call then resolves every provider
 * once and writes the result into the activity. The order goes from the base types down: first the
 * fields declared on FPActivity, then the view-model factory from FPMvvmActivity, and last the
 * activity's own mEventLogger. Two providers share the UiEventLogger type: one feeds the base
 * analytics field and the other the activity's own logger.
 */
package com.quaberen.ui.contestdetailsoverview;

import com.quaberen.utils.animation.UiEventLogger;
import dagger.MembersInjector;
import com.quaberen.utils.animation.AnalyticsTracker;
import dagger.android.DispatchingAndroidInjector;
import com.quaberen.utils.commons.FPActivity_MembersInjector;
import com.quaberen.utils.commons.FPMvvmActivity_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.LoginRedirector;
import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

public final class ContestDetailsOverviewActivityMembersInjector implements MembersInjector<ContestDetailsOverviewActivity> {
    /**
     * There is one provider per injected field, and each is queried again on every injectMembers
     * call. Whether two activities get the same instance therefore depends on how each provider is
     * scoped.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<LoginStateManager> mLoginStateManagerProvider;
    private final Provider<LoginRedirector> mLoginHelperProvider;
    private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    /**
     * This has the same type as mAnalyticsHelperProvider but is a separate provider, and it feeds
     * only the activity's own logger field.
     */
    private final Provider<UiEventLogger> mEventLoggerProvider;

    public ContestDetailsOverviewActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UiEventLogger> mEventLoggerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mLoginStateManagerProvider = mLoginStateManagerProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.mWebEngageHelperProvider = mWebEngageHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mEventLoggerProvider = mEventLoggerProvider;
    }

    /**
     * This static entry point works the same as the constructor. Arguments must keep this order,
     * because two of them share the UiEventLogger type and the compiler would not catch a swap
     * between them.
     */
    public static MembersInjector<ContestDetailsOverviewActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UiEventLogger> mEventLoggerProvider) {
        return new ContestDetailsOverviewActivityMembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider, mEventLoggerProvider);
    }

    @Override
    public void injectMembers(ContestDetailsOverviewActivity instance) {
        FPActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPActivity_MembersInjector.injectMLoginStateManager(instance, mLoginStateManagerProvider.get());
        FPActivity_MembersInjector.injectMLoginHelper(instance, mLoginHelperProvider.get());
        FPActivity_MembersInjector.injectMWebEngageHelper(instance, mWebEngageHelperProvider.get());
        FPMvvmActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        // The subclass's own field is written last, using the second UiEventLogger provider rather
        // than the one that went to the base analytics field.
        injectMAnalyticsHelper(instance, mEventLoggerProvider.get());
    }

    /**
     * Despite its name, this writes the activity's mEventLogger field directly, so that field must
     * be reachable from this package. It can also be called alone to inject just that one field.
     */
    public static void injectMAnalyticsHelper(ContestDetailsOverviewActivity instance, UiEventLogger mAnalyticsHelper) {
        instance.mEventLogger = mAnalyticsHelper;
    }
}
