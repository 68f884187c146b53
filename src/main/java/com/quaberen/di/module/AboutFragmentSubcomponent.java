/*
 * Dagger Android injector for ContestMembersListFragment; its nested Builder is the factory that
 * creates it for a given fragment.
 */
package com.quaberen.di.module;

import com.quaberen.contestdetails.members.ContestMembersListFragment;
import dagger.android.AndroidInjector;

public interface AboutFragmentSubcomponent extends AndroidInjector<ContestMembersListFragment> {
  interface Builder extends AndroidInjector.Factory<ContestMembersListFragment> {
  }
}
