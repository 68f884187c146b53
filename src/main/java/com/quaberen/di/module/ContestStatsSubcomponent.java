/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * PlayerStatsDialog, created through the nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestStatsSubcomponent extends AndroidInjector<PlayerStatsDialog> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PlayerStatsDialog> {
    }
}
