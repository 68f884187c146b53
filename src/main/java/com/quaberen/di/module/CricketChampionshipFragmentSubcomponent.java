/*
 * Dagger Android injector for RoleRequirementFragment; the nested Builder is the factory that
 * creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.cricketchampionship.RoleRequirementFragment;
import dagger.android.AndroidInjector;

public interface CricketChampionshipFragmentSubcomponent extends AndroidInjector<RoleRequirementFragment> {
  interface Builder extends AndroidInjector.Factory<RoleRequirementFragment> {
  }
}
