/*
 * Dagger members injector that fills the injectable fields of a HomeActivity from nine providers.
 * injectMembers first sets the fields declared on the shared activity base classes through their
 * own injectors, then the MVVM view model factory, and last the two fields HomeActivity declares
 * itself. Each provider's get is called once per injectMembers call, so the provider's own scope
 * decides whether the activity gets a shared or a fresh instance. Each of the two static inject
 * methods sets one field and can also be called on its own.
 */
package com.quaberen.ui.home;

import com.quaberen.data.repository.UserRepository;

import com.quaberen.utils.animation.AppExecutors;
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

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<FantasyPreferences> mPreferencesProvider;
    private final Provider<UiEventLogger> mAnalyticsHelperProvider;
    private final Provider<LoginStateManager> mLoginStateManagerProvider;
    private final Provider<LoginRedirector> mLoginHelperProvider;
    private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    /**
     * Each provider is stored unresolved, and nothing is fetched until injectMembers runs.
     */
    public HomeActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mPreferencesProvider = mPreferencesProvider;
        this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
        this.mLoginStateManagerProvider = mLoginStateManagerProvider;
        this.mLoginHelperProvider = mLoginHelperProvider;
        this.mWebEngageHelperProvider = mWebEngageHelperProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static MembersInjector<HomeActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> appExecutorsProvider, Provider<UserRepository> userRepositoryProvider) {
        return new HomeActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider, appExecutorsProvider, userRepositoryProvider);
    }

    /**
     * Base-class fields come first and HomeActivity's own fields last, so every inherited
     * dependency is already set by the time the last assignment runs.
     */
    @Override
    public void injectMembers(HomeActivity instance) {
        FPActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
        FPActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
        FPActivity_MembersInjector.injectMLoginStateManager(instance, mLoginStateManagerProvider.get());
        FPActivity_MembersInjector.injectMLoginHelper(instance, mLoginHelperProvider.get());
        FPActivity_MembersInjector.injectMWebEngageHelper(instance, mWebEngageHelperProvider.get());
        FPMvvmActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectPreferences(instance, appExecutorsProvider.get());
        injectRepository(instance, userRepositoryProvider.get());
    }

    /**
     * Despite its name, this stores the AppExecutors into homeActivity.appExecutors. The field
     * must be visible from this package because it is assigned directly.
     */
    public static void injectPreferences(HomeActivity homeActivity, AppExecutors appExecutors) {
        homeActivity.appExecutors = appExecutors;
    }

    /**
     * The repository is assigned directly, so HomeActivity.userRepository must be non-private.
     */
    public static void injectRepository(HomeActivity homeActivity, UserRepository userRepository) {
        homeActivity.userRepository = userRepository;
    }
}
