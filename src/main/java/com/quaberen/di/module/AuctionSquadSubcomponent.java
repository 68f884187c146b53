/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * AuctionMemberTeamFragment, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.squad.AuctionMemberTeamFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AuctionSquadSubcomponent extends AndroidInjector<AuctionMemberTeamFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AuctionMemberTeamFragment> {
    }
}
