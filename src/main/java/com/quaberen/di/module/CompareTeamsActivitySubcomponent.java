/*
 * Dagger-Android injector for CompareTeamsActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.compare.CompareTeamsActivity;
import dagger.android.AndroidInjector;

public interface CompareTeamsActivitySubcomponent extends AndroidInjector<CompareTeamsActivity> {

    interface Builder extends AndroidInjector.Factory<CompareTeamsActivity> {
    }
}
