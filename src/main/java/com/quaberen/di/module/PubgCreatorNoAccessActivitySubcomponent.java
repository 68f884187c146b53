package com.quaberen.di.module;

import com.quaberen.ui.contests.create.pubgaccess.PubgCreatorNoAccessActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for PubgCreatorNoAccessActivity.
 */
@Subcomponent
public interface PubgCreatorNoAccessActivitySubcomponent extends AndroidInjector<PubgCreatorNoAccessActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per PubgCreatorNoAccessActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PubgCreatorNoAccessActivity> {
    }
}
