/*
 * Dagger Android injector for CreateCricketChampionshipTeamActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.cricketchampionship.CreateCricketChampionshipTeamActivity;
import dagger.android.AndroidInjector;

public interface CreateCricketChampionshipTeamActivitySubcomponent extends AndroidInjector<CreateCricketChampionshipTeamActivity> {
  interface Builder extends AndroidInjector.Factory<CreateCricketChampionshipTeamActivity> {
  }
}
