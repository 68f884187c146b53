/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * GameContestsActivity, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.home.GameContestsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GameContestsActivitySubcomponent extends AndroidInjector<GameContestsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<GameContestsActivity> {
    }
}
