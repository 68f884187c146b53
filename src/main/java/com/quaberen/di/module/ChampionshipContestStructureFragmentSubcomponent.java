/*
 * Dagger Android injector for ChampionshipContestStructureFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.conteststructure.ChampionshipContestStructureFragment;
import dagger.android.AndroidInjector;

public interface ChampionshipContestStructureFragmentSubcomponent extends AndroidInjector<ChampionshipContestStructureFragment> {
  interface Builder extends AndroidInjector.Factory<ChampionshipContestStructureFragment> {
  }
}
