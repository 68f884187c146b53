/*
 * Dagger-Android injector for UpdatePubgScoreActivity; the nested Builder, an
 * AndroidInjector.Factory, creates the injector for a given activity instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdatePubgScoreActivity;
import dagger.android.AndroidInjector;

public interface UpdatePubgScoreActivitySubcomponent extends AndroidInjector<UpdatePubgScoreActivity> {

    interface Builder extends AndroidInjector.Factory<UpdatePubgScoreActivity> {
    }
}
