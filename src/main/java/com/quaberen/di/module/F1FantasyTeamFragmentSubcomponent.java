/*
 * Dagger Android injector for F1PlayerFragment; the nested Builder is the factory that creates it
 * per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.create.f1fantasy.F1PlayerFragment;
import dagger.android.AndroidInjector;

public interface F1FantasyTeamFragmentSubcomponent extends AndroidInjector<F1PlayerFragment> {
  interface Builder extends AndroidInjector.Factory<F1PlayerFragment> {
  }
}
