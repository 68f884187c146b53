/*
 * Dagger members injector for SelectLanguageActivity, fed by eight providers. injectMembers sets
 * the six fields declared on the shared activity base through its injector, then the MVVM view
 * model factory, then the activity's own mUserRepository. Each provider's get is called once per
 * injection, so the provider's scope decides whether instances are shared.
 */
package com.quaberen.ui.language;

import com.quaberen.data.repository.UserRepository;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.LoginRedirector;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.FPActivity_MembersInjector;
import com.quaberen.utils.commons.FPMvvmActivity_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class SelectLanguageActivity_MembersInjector implements MembersInjector<SelectLanguageActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<LoginStateManager> mLoginStateManagerProvider;
    private final Provider<LoginRedirector> mLoginHelperProvider;
    private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * The providers are stored unresolved and are only called when injectMembers runs.
     */
    public SelectLanguageActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mLoginStateManagerProvider = mLoginStateManagerProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.mWebEngageHelperProvider = mWebEngageHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static MembersInjector<SelectLanguageActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new SelectLanguageActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider, userRepositoryProvider);
    }

    /**
     * Base-class fields are set first and the activity's own field last, so all inherited
     * dependencies are in place before mUserRepository is assigned.
     */
    @Override
    public void injectMembers(SelectLanguageActivity instance) {
        FPActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPActivity_MembersInjector.injectMLoginStateManager(instance, mLoginStateManagerProvider.get());
        FPActivity_MembersInjector.injectMLoginHelper(instance, mLoginHelperProvider.get());
        FPActivity_MembersInjector.injectMWebEngageHelper(instance, mWebEngageHelperProvider.get());
        // The view model factory goes through the MVVM base injector, separately from the plain
        // activity base fields above.
        FPMvvmActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so mUserRepository must be visible from this package. It can be
     * called alone to set just the repository.
     */
    public static void injectRepository(SelectLanguageActivity selectLanguageActivity, UserRepository userRepository) {
        selectLanguageActivity.mUserRepository = userRepository;
    }
}
