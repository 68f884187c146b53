package com.quaberen.di.module;

import com.quaberen.ui.contests.home.ContestsFragment;
import dagger.android.AndroidInjector;

/**
 * Injects ContestsFragment, the contests tab of the home screen. The Builder makes one subcomponent for each fragment instance.
 */
public interface ContestHomeFragmentSubcomponent extends AndroidInjector<ContestsFragment> {
  interface Builder extends AndroidInjector.Factory<ContestsFragment> {
  }
}
