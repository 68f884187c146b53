/*
 * Dagger members injector that fills the injected fields of a GameAccountVerificationDialog.
 * injectMembers first sets the two fields declared for FPMvvmDialogFragment through that class's
 * injector. It then sets the dialog's own analytics and user-API fields, calling get on each
 * provider once per call.
 */
package com.quaberen.ui.profile.gameaccount.verify;

import com.quaberen.data.api.UserApi3;
import com.quaberen.utils.animation.UiEventLogger;

import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.commons.FPMvvmDialogFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class GameAccountMembersInjector implements MembersInjector<GameAccountVerificationDialog> {
   private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
   private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
   /**
    * Provider names do not match what they supply: this one yields the UiEventLogger stored in
    * mAnalyticsHelper, and repositoryProvider yields the UserApi3 stored in mUserApi.
    */
   private final Provider<UiEventLogger> preferenceHelperProvider;
   private final Provider<UserApi3> repositoryProvider;

   public GameAccountMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UiEventLogger> preferenceHelperProvider, Provider<UserApi3> repositoryProvider) {
      this.androidInjectorProvider = androidInjectorProvider;
      this.mViewModelFactoryProvider = mViewModelFactoryProvider;
      this.preferenceHelperProvider = preferenceHelperProvider;
      this.repositoryProvider = repositoryProvider;
   }

   public static MembersInjector<GameAccountVerificationDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<UiEventLogger> preferenceHelperProvider, Provider<UserApi3> repositoryProvider) {
      return new GameAccountMembersInjector(androidInjectorProvider, mViewModelFactoryProvider, preferenceHelperProvider, repositoryProvider);
   }

   @Override
   public void injectMembers(GameAccountVerificationDialog instance) {
      FPMvvmDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
      FPMvvmDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
      injectPreferenceHelper(instance, preferenceHelperProvider.get());
      injectRepository(instance, repositoryProvider.get());
   }

   /**
    * Static and provider-free, so a caller holding a resolved value can set the field directly;
    * the assignment requires mAnalyticsHelper to stay visible from this package.
    */
   public static void injectPreferenceHelper(GameAccountVerificationDialog instance, UiEventLogger preferenceHelper) {
      instance.mAnalyticsHelper = preferenceHelper;
   }

   /**
    * Same direct assignment for mUserApi, which likewise must stay visible from this package.
    */
   public static void injectRepository(GameAccountVerificationDialog instance, UserApi3 repository) {
      instance.mUserApi = repository;
   }
}
