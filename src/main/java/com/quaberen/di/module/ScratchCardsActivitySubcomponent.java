/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * ScratchCardsActivity, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.scratchcards.ScratchCardsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ScratchCardsActivitySubcomponent extends AndroidInjector<ScratchCardsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ScratchCardsActivity> {
    }
}
