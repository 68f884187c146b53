/*
 * Builds RegistrationViewModel instances for dependency injection from six providers. The
 * constructor, or create, stores the providers. Each get call resolves all six and passes them to
 * newInstance, which calls the view model's constructor, so every get returns a new
 * RegistrationViewModel.
 */
package com.quaberen.ui.registration;

import android.content.Context;

import com.quaberen.data.api.UserApi;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<UserApi> mUserApiProvider;

  private final Provider<UserRepository> mUserRepositoryProvider;

  private final Provider<FantasyPreferences> mSharedPreferencesProvider;

  private final Provider<AppExecutors> mAppExecutorsProvider;

  /**
   * Context is injected like any other dependency; which context arrives depends on the binding
   * behind this provider.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<AnalyticsTracker> mWebEngageHelperProvider;

  public RegistrationViewModel_Factory(Provider<UserApi> mUserApiProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<FantasyPreferences> mSharedPreferencesProvider,
      Provider<AppExecutors> mAppExecutorsProvider, Provider<Context> mContextProvider,
      Provider<AnalyticsTracker> mWebEngageHelperProvider) {
    this.mUserApiProvider = mUserApiProvider;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mAppExecutorsProvider = mAppExecutorsProvider;
    this.mContextProvider = mContextProvider;
    this.mWebEngageHelperProvider = mWebEngageHelperProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // The providers are resolved on every call, in the constructor's parameter order. A provider
    // that throws stops construction before any view model exists.
    return newInstance(mUserApiProvider.get(), mUserRepositoryProvider.get(), mSharedPreferencesProvider.get(), mAppExecutorsProvider.get(), mContextProvider.get(), mWebEngageHelperProvider.get());
  }

  public static RegistrationViewModel_Factory create(Provider<UserApi> mUserApiProvider,
      Provider<UserRepository> mUserRepositoryProvider,
      Provider<FantasyPreferences> mSharedPreferencesProvider,
      Provider<AppExecutors> mAppExecutorsProvider, Provider<Context> mContextProvider,
      Provider<AnalyticsTracker> mWebEngageHelperProvider) {
    return new RegistrationViewModel_Factory(mUserApiProvider, mUserRepositoryProvider, mSharedPreferencesProvider, mAppExecutorsProvider, mContextProvider, mWebEngageHelperProvider);
  }

  /**
   * Static so a view model can be built from ready values without providers. The argument order
   * must match RegistrationViewModel's constructor, which takes the same six types.
   */
  public static RegistrationViewModel newInstance(UserApi mUserApi,
      UserRepository mUserRepository, FantasyPreferences mSharedPreferences,
      AppExecutors mAppExecutors, Context mContext, AnalyticsTracker mWebEngageHelper) {
    return new RegistrationViewModel(mUserApi, mUserRepository, mSharedPreferences, mAppExecutors, mContext, mWebEngageHelper);
  }
}
