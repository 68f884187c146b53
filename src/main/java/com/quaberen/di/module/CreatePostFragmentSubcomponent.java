/*
 * Dagger-Android injector for CreatePostFragment; its nested Builder is the factory that creates
 * one per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.feeds.CreatePostFragment;
import dagger.android.AndroidInjector;

public interface CreatePostFragmentSubcomponent extends AndroidInjector<CreatePostFragment> {

    interface Builder extends AndroidInjector.Factory<CreatePostFragment> {
    }
}
