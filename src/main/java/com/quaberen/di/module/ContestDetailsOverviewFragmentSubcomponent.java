/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * ContestDetailsOverviewFragment, created through the nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.overview.ContestDetailsOverviewFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestDetailsOverviewFragmentSubcomponent extends AndroidInjector<ContestDetailsOverviewFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestDetailsOverviewFragment> {
    }
}
