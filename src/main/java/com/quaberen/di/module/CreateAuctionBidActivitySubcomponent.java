/*
 * Dagger Android injector for CreateAuctionBidActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.createbid.CreateAuctionBidActivity;
import dagger.android.AndroidInjector;

public interface CreateAuctionBidActivitySubcomponent extends AndroidInjector<CreateAuctionBidActivity> {
  interface Builder extends AndroidInjector.Factory<CreateAuctionBidActivity> {
  }
}
