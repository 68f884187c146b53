/*
 * Dagger-Android injector for MatchContestActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.matches.MatchContestActivity;
import dagger.android.AndroidInjector;

public interface MatchContestActivitySubcomponent extends AndroidInjector<MatchContestActivity> {

    interface Builder extends AndroidInjector.Factory<MatchContestActivity> {
    }
}
