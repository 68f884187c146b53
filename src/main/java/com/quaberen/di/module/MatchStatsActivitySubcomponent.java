/*
 * Dagger-Android injector for MatchStatsActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.matches.MatchStatsActivity;
import dagger.android.AndroidInjector;

public interface MatchStatsActivitySubcomponent extends AndroidInjector<MatchStatsActivity> {

    interface Builder extends AndroidInjector.Factory<MatchStatsActivity> {
    }
}
