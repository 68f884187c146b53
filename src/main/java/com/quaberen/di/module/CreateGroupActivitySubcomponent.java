/*
 * Dagger Android injector for CreateGroupActivity; the nested Builder is the factory that creates
 * it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.groups.create.CreateGroupActivity;
import dagger.android.AndroidInjector;

public interface CreateGroupActivitySubcomponent extends AndroidInjector<CreateGroupActivity> {
  interface Builder extends AndroidInjector.Factory<CreateGroupActivity> {
  }
}
