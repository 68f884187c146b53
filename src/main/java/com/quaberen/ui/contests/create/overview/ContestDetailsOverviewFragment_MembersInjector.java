package com.quaberen.ui.contests.create.overview;

import com.quaberen.utils.animation.AppExecutors;

/**
 * Injects the fragment's field dependency.
 */
public final class ContestDetailsOverviewFragment_MembersInjector implements h.a<ContestDetailsOverviewFragment> {

    public static void injectFragmentDependency(ContestDetailsOverviewFragment instance, AppExecutors viewModelFactory) {
        // Written straight to the field, so the field must not be private.
        instance.viewModelFactory = viewModelFactory;
    }
}
