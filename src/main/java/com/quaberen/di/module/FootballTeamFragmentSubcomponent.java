/*
 * Dagger Android injector for FootballPositionFragment; the nested Builder is the factory that
 * creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.football.FootballPositionFragment;
import dagger.android.AndroidInjector;

public interface FootballTeamFragmentSubcomponent extends AndroidInjector<FootballPositionFragment> {
  interface Builder extends AndroidInjector.Factory<FootballPositionFragment> {
  }
}
