/*
 * Dagger Android injector for CricketPlayerStatsActivity; the nested Builder is the factory that
 * creates it for each activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.players.CricketPlayerStatsActivity;
import dagger.android.AndroidInjector;

public interface CricketPlayerStatsActivitySubcomponent extends AndroidInjector<CricketPlayerStatsActivity> {
  interface Builder extends AndroidInjector.Factory<CricketPlayerStatsActivity> {
  }
}
