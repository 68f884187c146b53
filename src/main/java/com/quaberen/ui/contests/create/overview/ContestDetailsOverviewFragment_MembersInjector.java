package com.quaberen.ui.contests.create.overview;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

/**
 * Injects the fragment's field dependency.
 */
public final class ContestDetailsOverviewFragment_MembersInjector implements MembersInjector<ContestDetailsOverviewFragment> {

    public static void injectFragmentDependency(ContestDetailsOverviewFragment instance, AppExecutors viewModelFactory) {
        // Written straight to the field, so the field must not be private.
        instance.viewModelFactory = viewModelFactory;
    }
}
