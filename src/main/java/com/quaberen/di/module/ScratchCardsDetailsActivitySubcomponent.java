/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ScratchCardsDetailsActivity, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.scratchcards.ScratchCardsDetailsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ScratchCardsDetailsActivitySubcomponent extends AndroidInjector<ScratchCardsDetailsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ScratchCardsDetailsActivity> {
    }
}
