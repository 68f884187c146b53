/*
 * Dagger Android injector for LoginFragment; the nested Builder creates it for each fragment
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.LoginFragment;
import dagger.android.AndroidInjector;

public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
  interface Builder extends AndroidInjector.Factory<LoginFragment> {
  }
}
