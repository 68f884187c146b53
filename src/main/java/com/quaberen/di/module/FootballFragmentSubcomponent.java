/*
 * Dagger Android injector for ContestMembersTabsFragment; the nested Builder is the factory that
 * creates it for each fragment instance.
 */
package com.quaberen.di.module;

import com.quaberen.contestdetails.members.ContestMembersTabsFragment;
import dagger.android.AndroidInjector;

public interface FootballFragmentSubcomponent extends AndroidInjector<ContestMembersTabsFragment> {
  interface Builder extends AndroidInjector.Factory<ContestMembersTabsFragment> {
  }
}
