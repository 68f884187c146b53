/*
 * Extends Dagger's AndroidInjector for SelectSeriesFragment; its nested Builder inherits
 * AndroidInjector.Factory's create method, which takes the fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.selectmatch.SelectSeriesFragment;
import dagger.android.AndroidInjector;

/**
 * Injects SelectSeriesFragment. The Builder makes one subcomponent for each fragment instance.
 */
public interface SelectSeriesFragmentSubcomponent extends AndroidInjector<SelectSeriesFragment> {
  interface Builder extends AndroidInjector.Factory<SelectSeriesFragment> {
  }
}
