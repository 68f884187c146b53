/*
 * Dagger Android injector for BlankFragment; the nested Builder creates it for each fragment
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.utils.commons.BlankFragment;
import dagger.android.AndroidInjector;

public interface BlankFragmentSubcomponent extends AndroidInjector<BlankFragment> {
  interface Builder extends AndroidInjector.Factory<BlankFragment> {
  }
}
