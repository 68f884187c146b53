/*
 * Dagger Android injector for CreateFootballTeamActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.football.CreateFootballTeamActivity;
import dagger.android.AndroidInjector;

public interface CreateFootballTeamActivitySubcomponent extends AndroidInjector<CreateFootballTeamActivity> {
  interface Builder extends AndroidInjector.Factory<CreateFootballTeamActivity> {
  }
}
