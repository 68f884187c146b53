package com.quaberen.di.module;

import com.quaberen.ui.discover.DiscoverContestsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for DiscoverContestsActivity.
 */
@Subcomponent
public interface DiscoverContestsActivitySubcomponent extends AndroidInjector<DiscoverContestsActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per DiscoverContestsActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DiscoverContestsActivity> {
    }
}
