/*
 * Dagger-Android injector for ChampionshipHistoryActivity; the nested Builder, an
 * AndroidInjector.Factory, creates it for a given activity to fill its fields.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.history.ChampionshipHistoryActivity;
import dagger.android.AndroidInjector;

public interface ChampionshipHistoryActivitySubcomponent extends AndroidInjector<ChampionshipHistoryActivity> {

    interface Builder extends AndroidInjector.Factory<ChampionshipHistoryActivity> {
    }
}
