/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * AllGamesActivity, created through the nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.games.AllGamesActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AllGamesActivitySubcomponent extends AndroidInjector<AllGamesActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AllGamesActivity> {
    }
}
