/*
 * Dagger Android injector for NotificationsActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.notifications.NotificationsActivity;
import dagger.android.AndroidInjector;

public interface NotificationsActivitySubcomponent extends AndroidInjector<NotificationsActivity> {
  interface Builder extends AndroidInjector.Factory<NotificationsActivity> {
  }
}
