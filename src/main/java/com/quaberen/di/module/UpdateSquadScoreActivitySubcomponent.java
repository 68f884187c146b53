/*
 * Dagger-Android injector for UpdateSquadScoreActivity; the nested Builder, an
 * AndroidInjector.Factory, creates the injector for a given activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdateSquadScoreActivity;
import dagger.android.AndroidInjector;

public interface UpdateSquadScoreActivitySubcomponent extends AndroidInjector<UpdateSquadScoreActivity> {

    interface Builder extends AndroidInjector.Factory<UpdateSquadScoreActivity> {
    }
}
