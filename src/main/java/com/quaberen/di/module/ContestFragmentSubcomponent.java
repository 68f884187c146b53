/*
 * Dagger Android injector for PubgRoomDetailsDialog; the nested Builder creates it for each dialog
 * instance passed in.
 */
package com.quaberen.di.module;

import com.quaberen.contestdetails.items.PubgRoomDetailsDialog;
import dagger.android.AndroidInjector;

public interface ContestFragmentSubcomponent extends AndroidInjector<PubgRoomDetailsDialog> {
  interface Builder extends AndroidInjector.Factory<PubgRoomDetailsDialog> {
  }
}
