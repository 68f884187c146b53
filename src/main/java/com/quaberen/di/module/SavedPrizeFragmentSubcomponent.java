/*
 * Dagger Android injector for SavedPrizeFragment; the nested Builder is the factory that creates
 * it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.SavedPrizeFragment;
import dagger.android.AndroidInjector;

public interface SavedPrizeFragmentSubcomponent extends AndroidInjector<SavedPrizeFragment> {
  interface Builder extends AndroidInjector.Factory<SavedPrizeFragment> {
  }
}
