/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * ContestFilterSheet, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.home.ContestFilterSheet;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestsHomeSubcomponent extends AndroidInjector<ContestFilterSheet> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestFilterSheet> {
    }
}
