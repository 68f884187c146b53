package com.quaberen.di.module;

import com.quaberen.ui.profile.referandearn.ReferAndEarnActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for ReferAndEarnActivity.
 */
@Subcomponent
public interface ReferAndEarnActivitySubcomponent extends AndroidInjector<ReferAndEarnActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per ReferAndEarnActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ReferAndEarnActivity> {
    }
}
