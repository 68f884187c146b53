package com.quaberen.di.module;

import com.quaberen.ui.contests.create.pubgaccess.PubgContestCreatorTermsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for PubgContestCreatorTermsActivity.
 */
@Subcomponent
public interface PubgContestCreatorTermsActivitySubcomponent extends AndroidInjector<PubgContestCreatorTermsActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per PubgContestCreatorTermsActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PubgContestCreatorTermsActivity> {
    }
}
