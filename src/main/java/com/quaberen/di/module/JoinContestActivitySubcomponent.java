/*
 * Dagger-Android injector for JoinContestActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.join.JoinContestActivity;
import dagger.android.AndroidInjector;

public interface JoinContestActivitySubcomponent extends AndroidInjector<JoinContestActivity> {

    interface Builder extends AndroidInjector.Factory<JoinContestActivity> {
    }
}
