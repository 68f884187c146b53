/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * AuctionManagerProfileFragment, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.managerprofile.AuctionManagerProfileFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AuctionManagerProfileSubcomponent extends AndroidInjector<AuctionManagerProfileFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AuctionManagerProfileFragment> {
    }
}
