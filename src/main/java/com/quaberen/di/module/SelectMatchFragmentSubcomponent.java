/*
 * Dagger Android injector for SelectMatchFragment; the nested Builder is the factory that creates
 * it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.selectmatch.SelectMatchFragment;
import dagger.android.AndroidInjector;

public interface SelectMatchFragmentSubcomponent extends AndroidInjector<SelectMatchFragment> {
  interface Builder extends AndroidInjector.Factory<SelectMatchFragment> {
  }
}
