/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * ContestFeedFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.feeds.ContestFeedFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestFeedsDetailSubcomponent extends AndroidInjector<ContestFeedFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestFeedFragment> {
    }
}
