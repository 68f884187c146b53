/*
 * Dagger-Android injector for DiscoverFragment; its nested Builder creates one for each fragment
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.discover.DiscoverFragment;
import dagger.android.AndroidInjector;

public interface DiscoverFragmentSubcomponent extends AndroidInjector<DiscoverFragment> {

    interface Builder extends AndroidInjector.Factory<DiscoverFragment> {
    }
}
