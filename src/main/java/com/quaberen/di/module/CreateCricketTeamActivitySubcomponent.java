package com.quaberen.di.module;

import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for CreateCricketTeamActivity.
 */
@Subcomponent
public interface CreateCricketTeamActivitySubcomponent extends AndroidInjector<CreateCricketTeamActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per CreateCricketTeamActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CreateCricketTeamActivity> {
    }
}
