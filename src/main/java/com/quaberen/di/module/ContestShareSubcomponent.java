/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * ShareContestInGroupDialog, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.share.ShareContestInGroupDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestShareSubcomponent extends AndroidInjector<ShareContestInGroupDialog> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ShareContestInGroupDialog> {
    }
}
