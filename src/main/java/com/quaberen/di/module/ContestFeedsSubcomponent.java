/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * ContestCommentBottomSheet, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.feeds.ContestCommentBottomSheet;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestFeedsSubcomponent extends AndroidInjector<ContestCommentBottomSheet> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestCommentBottomSheet> {
    }
}
