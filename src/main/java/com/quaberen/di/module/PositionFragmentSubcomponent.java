package com.quaberen.di.module;

import com.quaberen.ui.teams.create.cricket.PositionFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for PositionFragment.
 */
@Subcomponent
public interface PositionFragmentSubcomponent extends AndroidInjector<PositionFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per PositionFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PositionFragment> {
    }
}
