/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * ContestPostsFragment, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.posts.ContestPostsFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContestPostsSubcomponent extends AndroidInjector<ContestPostsFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ContestPostsFragment> {
    }
}
