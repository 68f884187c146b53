/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * SelectTeamActivity, built through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.teams.selectteam.SelectTeamActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectTeamActivitySubcomponent extends AndroidInjector<SelectTeamActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SelectTeamActivity> {
    }
}
