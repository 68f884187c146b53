/*
 * Dagger Android injector for CreateContestActivity; the nested Builder is the factory that
 * creates it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.CreateContestActivity;
import dagger.android.AndroidInjector;

public interface CreateContestActivitySubcomponent extends AndroidInjector<CreateContestActivity> {
  interface Builder extends AndroidInjector.Factory<CreateContestActivity> {
  }
}
