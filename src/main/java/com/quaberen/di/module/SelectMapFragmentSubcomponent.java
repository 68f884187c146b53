/*
 * Dagger Android injector for SelectMapFragment; the nested Builder is the factory that creates it
 * per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.selectmap.SelectMapFragment;
import dagger.android.AndroidInjector;

public interface SelectMapFragmentSubcomponent extends AndroidInjector<SelectMapFragment> {
  interface Builder extends AndroidInjector.Factory<SelectMapFragment> {
  }
}
