/*
 * Dagger Android injector for GroupsListFragment; the nested Builder creates it for each fragment
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.groups.list.GroupsListFragment;
import dagger.android.AndroidInjector;

public interface ContestCreatorSubcomponent extends AndroidInjector<GroupsListFragment> {
  interface Builder extends AndroidInjector.Factory<GroupsListFragment> {
  }
}
