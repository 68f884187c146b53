/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ContestPrizesFragment, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.contest.prizes.ContestPrizesFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AppFeatureSubcomponent extends AndroidInjector<ContestPrizesFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestPrizesFragment> {
    }
}
