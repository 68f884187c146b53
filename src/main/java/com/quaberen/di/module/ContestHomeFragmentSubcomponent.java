package com.quaberen.di.module;

import com.quaberen.ui.contests.home.ContestHomeFragment;
import dagger.android.AndroidInjector;

/**
 * Injects ContestHomeFragment. The Builder makes one subcomponent for each fragment instance.
 */
public interface ContestHomeFragmentSubcomponent extends AndroidInjector<ContestHomeFragment> {
  interface Builder extends AndroidInjector.Factory<ContestHomeFragment> {
  }
}
