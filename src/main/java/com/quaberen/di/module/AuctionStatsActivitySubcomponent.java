/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * AuctionStatsActivity, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.stats.AuctionStatsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AuctionStatsActivitySubcomponent extends AndroidInjector<AuctionStatsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AuctionStatsActivity> {
    }
}
