/*
 * Dagger-Android injector for ChampionshipHistoryTeamDetailsActivity; its nested Builder is the
 * AndroidInjector.Factory that creates one for each activity instance it receives.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.history.ChampionshipHistoryTeamDetailsActivity;
import dagger.android.AndroidInjector;

public interface ChampionshipHistoryTeamDetailsActivitySubcomponent extends AndroidInjector<ChampionshipHistoryTeamDetailsActivity> {

    interface Builder extends AndroidInjector.Factory<ChampionshipHistoryTeamDetailsActivity> {
    }
}
