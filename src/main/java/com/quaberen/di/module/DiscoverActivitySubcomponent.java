package com.quaberen.di.module;

import com.quaberen.ui.discover.DiscoverActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for DiscoverActivity.
 */
@Subcomponent
public interface DiscoverActivitySubcomponent extends AndroidInjector<DiscoverActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per DiscoverActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DiscoverActivity> {
    }
}
