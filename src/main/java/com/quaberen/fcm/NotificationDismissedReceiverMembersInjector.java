/*
 * Fills the three injectable fields of a NotificationDismissedReceiver. injectMembers takes one
 * value from each provider per call, in the order preferences, Android injector, analytics helper,
 * and hands each value to a static setter that assigns the receiver field directly. The setters
 * are public and static, so one field can be set without building this injector.
 */
package com.quaberen.fcm;

import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.preferences.FantasyPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class NotificationDismissedReceiverMembersInjector implements MembersInjector<NotificationDismissedReceiver> {
  /**
   * get() is called on each injectMembers call, so every injected receiver gets what the provider
   * returns then, not a value captured at construction.
   */
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<UiEventLogger> analyticsHelperProvider;
  private final Provider<FantasyPreferences> preferencesProvider;

  public NotificationDismissedReceiverMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<UiEventLogger> analyticsHelperProvider,
      Provider<FantasyPreferences> preferencesProvider) {
    this.injectorProvider = injectorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(NotificationDismissedReceiver instance) {
    NotificationDismissedReceiverMembersInjector.injectPreferences(instance, preferencesProvider.get());
    NotificationDismissedReceiverMembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    NotificationDismissedReceiverMembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAndroidInjector(NotificationDismissedReceiver instance,
      DispatchingAndroidInjector<Object> injector) {
    instance.androidInjector = injector;
  }

  public static void injectAnalyticsHelper(NotificationDismissedReceiver instance,
      UiEventLogger analyticsHelper) {
    instance.mAnalyticsHelper = analyticsHelper;
  }

  public static void injectPreferences(NotificationDismissedReceiver instance,
      FantasyPreferences preferences) {
    instance.mPreferences = preferences;
  }
}
