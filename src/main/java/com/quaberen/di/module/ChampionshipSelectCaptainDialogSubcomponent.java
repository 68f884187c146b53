package com.quaberen.di.module;

import com.quaberen.ui.teams.create.cricketchampionship.SelectCaptainDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for SelectCaptainDialog.
 */
@Subcomponent
public interface ChampionshipSelectCaptainDialogSubcomponent extends AndroidInjector<SelectCaptainDialog> {

    /**
     * Factory Dagger uses to create this subcomponent per SelectCaptainDialog.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SelectCaptainDialog> {
    }
}
