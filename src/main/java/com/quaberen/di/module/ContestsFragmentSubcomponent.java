package com.quaberen.di.module;

import com.quaberen.ui.contests.home.ContestsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for ContestsFragment.
 */
@Subcomponent
public interface ContestsFragmentSubcomponent extends AndroidInjector<ContestsFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per ContestsFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestsFragment> {
    }
}
