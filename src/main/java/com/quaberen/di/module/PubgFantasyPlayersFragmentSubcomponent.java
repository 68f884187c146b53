package com.quaberen.di.module;

import com.quaberen.ui.teams.create.pubgfantasy.PubgFantasyPlayersFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for PubgFantasyPlayersFragment.
 */
@Subcomponent
public interface PubgFantasyPlayersFragmentSubcomponent extends AndroidInjector<PubgFantasyPlayersFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per PubgFantasyPlayersFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PubgFantasyPlayersFragment> {
    }
}
