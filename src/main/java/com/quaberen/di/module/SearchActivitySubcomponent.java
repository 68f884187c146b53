/*
 * Dagger Android injector for SearchActivity; the nested Builder creates it for each activity
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.groups.search.SearchActivity;
import dagger.android.AndroidInjector;

public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
  interface Builder extends AndroidInjector.Factory<SearchActivity> {
  }
}
