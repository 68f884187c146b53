/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ContestsHomeDetailFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.home.ContestsHomeDetailFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestsHomeDetailSubcomponent extends AndroidInjector<ContestsHomeDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestsHomeDetailFragment> {
    }
}
