/*
 * Dagger-Android injector for LeaderBoardsActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.leaderboards.LeaderBoardsActivity;
import dagger.android.AndroidInjector;

public interface LeaderBoardsActivitySubcomponent extends AndroidInjector<LeaderBoardsActivity> {

    interface Builder extends AndroidInjector.Factory<LeaderBoardsActivity> {
    }
}
