/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * SingleMatchContestStructureFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.conteststructure.SingleMatchContestStructureFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SingleMatchContestStructureFragmentSubcomponent extends AndroidInjector<SingleMatchContestStructureFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SingleMatchContestStructureFragment> {
    }
}
