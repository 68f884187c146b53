/*
 * Dagger members injector that fills SplashActivity's injected fields from eight providers. Each
 * injectMembers call invokes get() on every provider once. Seven values are handed to the static
 * helpers of FPActivity_MembersInjector and FPMvvmActivity_MembersInjector, and then the injector
 * sets mAppExecutors itself. The base-class fields are written before the activity's own field.
 * The constructor and create take the providers in the same order, and each provider must match
 * the field it is assigned to.
 */
package com.quaberen.ui.splash;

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

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
   /**
    * One provider per injected field; none of them is read until injectMembers runs.
    */
   private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
   private final Provider<FantasyPreferences> mPreferencesProvider;
   private final Provider<UiEventLogger> mAnalyticsHelperProvider;
   private final Provider<LoginStateManager> mLoginStateManagerProvider;
   private final Provider<LoginRedirector> mLoginHelperProvider;
   private final Provider<AnalyticsTracker> mWebEngageHelperProvider;
   private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
   private final Provider<AppExecutors> mAppExecutorsProvider;

   public SplashActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> mAppExecutorsProvider) {
      this.androidInjectorProvider = androidInjectorProvider;
      this.mPreferencesProvider = mPreferencesProvider;
      this.mAnalyticsHelperProvider = mAnalyticsHelperProvider;
      this.mLoginStateManagerProvider = mLoginStateManagerProvider;
      this.mLoginHelperProvider = mLoginHelperProvider;
      this.mWebEngageHelperProvider = mWebEngageHelperProvider;
      this.mViewModelFactoryProvider = mViewModelFactoryProvider;
      this.mAppExecutorsProvider = mAppExecutorsProvider;
   }

   /**
    * Static entry point that only wraps the constructor; its arguments map one for one onto the
    * constructor's.
    */
   public static MembersInjector<SplashActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<FantasyPreferences> mPreferencesProvider, Provider<UiEventLogger> mAnalyticsHelperProvider, Provider<LoginStateManager> mLoginStateManagerProvider, Provider<LoginRedirector> mLoginHelperProvider, Provider<AnalyticsTracker> mWebEngageHelperProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> mAppExecutorsProvider) {
      return new SplashActivity_MembersInjector(androidInjectorProvider, mPreferencesProvider, mAnalyticsHelperProvider, mLoginStateManagerProvider, mLoginHelperProvider, mWebEngageHelperProvider, mViewModelFactoryProvider, mAppExecutorsProvider);
   }

   @Override
   public void injectMembers(SplashActivity instance) {
      // Six of the fields belong to the base activity and are written through its injector.
      FPActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
      FPActivity_MembersInjector.injectMPreferences(instance, mPreferencesProvider.get());
      FPActivity_MembersInjector.injectMAnalyticsHelper(instance, mAnalyticsHelperProvider.get());
      FPActivity_MembersInjector.injectMLoginStateManager(instance, mLoginStateManagerProvider.get());
      FPActivity_MembersInjector.injectMLoginHelper(instance, mLoginHelperProvider.get());
      FPActivity_MembersInjector.injectMWebEngageHelper(instance, mWebEngageHelperProvider.get());
      // The view-model factory field comes from the MVVM base class.
      FPMvvmActivity_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
      injectPreferences(instance, mAppExecutorsProvider.get());
   }

   /**
    * Stores the given AppExecutors in mAppExecutors by a direct field write, so that field must
    * stay non-private and visible within this package.
    */
   public static void injectPreferences(SplashActivity instance, AppExecutors preferences) {
      instance.mAppExecutors = preferences;
   }
}
