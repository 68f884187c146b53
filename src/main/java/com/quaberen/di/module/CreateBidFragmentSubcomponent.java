/*
 * Dagger Android injector for BidPlayerListFragment; the nested Builder is the factory that
 * creates it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.createbid.BidPlayerListFragment;
import dagger.android.AndroidInjector;

public interface CreateBidFragmentSubcomponent extends AndroidInjector<BidPlayerListFragment> {
  interface Builder extends AndroidInjector.Factory<BidPlayerListFragment> {
  }
}
