/*
 * Dagger-Android injector for ContestRulesFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.rules.ContestRulesFragment;
import dagger.android.AndroidInjector;

public interface ContestRulesFragmentSubcomponent extends AndroidInjector<ContestRulesFragment> {

    interface Builder extends AndroidInjector.Factory<ContestRulesFragment> {
    }
}
