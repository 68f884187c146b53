/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ShareTeamBottomSheet, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.share.ShareTeamBottomSheet;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestShareListSubcomponent extends AndroidInjector<ShareTeamBottomSheet> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ShareTeamBottomSheet> {
    }
}
