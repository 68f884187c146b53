/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * EnterContestCodeActivity, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.join.EnterContestCodeActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EnterContestCodeActivitySubcomponent extends AndroidInjector<EnterContestCodeActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EnterContestCodeActivity> {
    }
}
