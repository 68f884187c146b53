/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * ContestCreatedFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.created.ContestCreatedFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestCreatedFragmentSubcomponent extends AndroidInjector<ContestCreatedFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestCreatedFragment> {
    }
}
