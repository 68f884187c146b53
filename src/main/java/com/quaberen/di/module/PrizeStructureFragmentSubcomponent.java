/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * PrizeStructureFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.selectprizes.PrizeStructureFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PrizeStructureFragmentSubcomponent extends AndroidInjector<PrizeStructureFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PrizeStructureFragment> {
    }
}
