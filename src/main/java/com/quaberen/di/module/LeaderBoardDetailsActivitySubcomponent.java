/*
 * Dagger-Android injector for LeaderBoardDetailsActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.leaderboards.LeaderBoardDetailsActivity;
import dagger.android.AndroidInjector;

public interface LeaderBoardDetailsActivitySubcomponent extends AndroidInjector<LeaderBoardDetailsActivity> {

    interface Builder extends AndroidInjector.Factory<LeaderBoardDetailsActivity> {
    }
}
