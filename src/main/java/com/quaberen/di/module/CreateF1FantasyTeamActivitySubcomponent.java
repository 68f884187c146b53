/*
 * Dagger Android injector for CreateF1FantasyTeamActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity;
import dagger.android.AndroidInjector;

public interface CreateF1FantasyTeamActivitySubcomponent extends AndroidInjector<CreateF1FantasyTeamActivity> {
  interface Builder extends AndroidInjector.Factory<CreateF1FantasyTeamActivity> {
  }
}
