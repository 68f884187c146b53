package com.quaberen.di.module;

import com.quaberen.ui.teams.compare.CompareTeamsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for CompareTeamsFragment.
 */
@Subcomponent
public interface CompareTeamsFragmentSubcomponent extends AndroidInjector<CompareTeamsFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per CompareTeamsFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CompareTeamsFragment> {
    }
}
