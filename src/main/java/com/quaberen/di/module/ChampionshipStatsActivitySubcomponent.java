/*
 * Dagger-Android injector for ChampionshipStatsActivity; the nested Builder, an
 * AndroidInjector.Factory, creates the injector for a given activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.stats.ChampionshipStatsActivity;
import dagger.android.AndroidInjector;

public interface ChampionshipStatsActivitySubcomponent extends AndroidInjector<ChampionshipStatsActivity> {

    interface Builder extends AndroidInjector.Factory<ChampionshipStatsActivity> {
    }
}
