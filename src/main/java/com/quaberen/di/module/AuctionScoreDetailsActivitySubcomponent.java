/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * AuctionScoreDetailsActivity, built through the nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.managerprofile.AuctionScoreDetailsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AuctionScoreDetailsActivitySubcomponent extends AndroidInjector<AuctionScoreDetailsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AuctionScoreDetailsActivity> {
    }
}
