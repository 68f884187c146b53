/*
 * Dagger-Android injector for PubgContestStructureFragment; the nested Builder, an
 * AndroidInjector.Factory, creates one for each fragment instance passed to it.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.create.conteststructure.PubgContestStructureFragment;
import dagger.android.AndroidInjector;

public interface PubgContestStructureFragmentSubcomponent extends AndroidInjector<PubgContestStructureFragment> {

    interface Builder extends AndroidInjector.Factory<PubgContestStructureFragment> {
    }
}
