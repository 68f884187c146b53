/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * SearchGroupActivity, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.groups.search.SearchGroupActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SearchGroupActivitySubcomponent extends AndroidInjector<SearchGroupActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SearchGroupActivity> {
    }
}
