/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * FeedCategoriesFragment, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.feeds.FeedCategoriesFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FeedCategoriesFragmentSubcomponent extends AndroidInjector<FeedCategoriesFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<FeedCategoriesFragment> {
    }
}
