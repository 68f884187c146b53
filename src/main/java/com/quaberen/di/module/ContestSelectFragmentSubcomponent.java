/*
 * Dagger-Android injector for ContestSelectFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.selecttypeofcontest.ContestSelectFragment;
import dagger.android.AndroidInjector;

public interface ContestSelectFragmentSubcomponent extends AndroidInjector<ContestSelectFragment> {

    interface Builder extends AndroidInjector.Factory<ContestSelectFragment> {
    }
}
