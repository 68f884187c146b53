/*
 * Dagger Android injector for AuctionContestStructureFragment; the nested Builder is the factory
 * that creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.AuctionContestStructureFragment;
import dagger.android.AndroidInjector;

public interface AuctionContestStructureFragmentSubcomponent extends AndroidInjector<AuctionContestStructureFragment> {
  interface Builder extends AndroidInjector.Factory<AuctionContestStructureFragment> {
  }
}
