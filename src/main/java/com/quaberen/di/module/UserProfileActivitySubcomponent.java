/*
 * Dagger Android injector for UserProfileActivity; the nested Builder is the factory that creates
 * it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.UserProfileActivity;
import dagger.android.AndroidInjector;

public interface UserProfileActivitySubcomponent extends AndroidInjector<UserProfileActivity> {
  interface Builder extends AndroidInjector.Factory<UserProfileActivity> {
  }
}
