/*
 * Dagger Android injector for AddPrizeStructureFragment; the nested Builder is the factory that
 * creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.AddPrizeStructureFragment;
import dagger.android.AndroidInjector;

public interface AddPrizeStructureFragmentSubcomponent extends AndroidInjector<AddPrizeStructureFragment> {
  interface Builder extends AndroidInjector.Factory<AddPrizeStructureFragment> {
  }
}
