/*
 * Dagger members injector that fills the fields of an already-created FPNotificationsService from
 * four providers. injectMembers takes one instance from each provider per call and passes it to a
 * static setter that writes the service field directly. Because of that direct write, those fields
 * cannot be private and must be visible within this package. The public static setters can also
 * set a single field on their own.
 */
package com.quaberen.fcm;

import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FPNotificationsServiceMembersInjector implements MembersInjector<FPNotificationsService> {
  /**
   * Providers are held rather than instances, so each injectMembers call gets whatever the
   * provider returns at that moment.
   */
  private final Provider<Gson> gsonProvider;
  private final Provider<UiEventLogger> analyticsHelperProvider;
  private final Provider<FantasyPreferences> preferencesProvider;
  private final Provider<UserRepository> userRepositoryProvider;

  public FPNotificationsServiceMembersInjector(Provider<Gson> gsonProvider,
      Provider<UiEventLogger> analyticsHelperProvider,
      Provider<FantasyPreferences> preferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.gsonProvider = gsonProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public void injectMembers(FPNotificationsService instance) {
    // Fields are set one after another with no checks, so a null returned by a provider is stored
    // as null.
    FPNotificationsServiceMembersInjector.injectPreferences(instance, preferencesProvider.get());
    FPNotificationsServiceMembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    FPNotificationsServiceMembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    FPNotificationsServiceMembersInjector.injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(FPNotificationsService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectAnalyticsHelper(FPNotificationsService instance,
      UiEventLogger analyticsHelper) {
    instance.mAnalyticsHelper = analyticsHelper;
  }

  public static void injectPreferences(FPNotificationsService instance,
      FantasyPreferences preferences) {
    instance.mPreferences = preferences;
  }

  public static void injectUserRepository(FPNotificationsService instance,
      UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }
}
