/*
 * Dagger-Android injector for SquadActivity; its nested Builder creates one for each activity
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.squad.SquadActivity;
import dagger.android.AndroidInjector;

public interface SquadActivitySubcomponent extends AndroidInjector<SquadActivity> {

    interface Builder extends AndroidInjector.Factory<SquadActivity> {
    }
}
