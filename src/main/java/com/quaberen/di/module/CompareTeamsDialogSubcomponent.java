package com.quaberen.di.module;

import com.quaberen.ui.teams.compare.CompareTeamsDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for CompareTeamsDialog.
 */
@Subcomponent
public interface CompareTeamsDialogSubcomponent extends AndroidInjector<CompareTeamsDialog> {

    /**
     * Factory Dagger uses to create this subcomponent per CompareTeamsDialog.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CompareTeamsDialog> {
    }
}
