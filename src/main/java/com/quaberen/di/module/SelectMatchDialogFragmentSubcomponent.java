/*
 * Dagger Android injector for SelectMatchDialogFragment; the nested Builder is the factory that
 * creates it for each dialog instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.feeds.SelectMatchDialogFragment;
import dagger.android.AndroidInjector;

public interface SelectMatchDialogFragmentSubcomponent extends AndroidInjector<SelectMatchDialogFragment> {
  interface Builder extends AndroidInjector.Factory<SelectMatchDialogFragment> {
  }
}
