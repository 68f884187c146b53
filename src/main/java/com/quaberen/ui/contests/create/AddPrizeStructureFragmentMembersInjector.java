package com.quaberen.ui.contests.create;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

public final class AddPrizeStructureFragmentMembersInjector implements MembersInjector<AddPrizeStructureFragment> {
    /**
     * Assigns the executors straight into the fragment's field; this must run before the fragment
     * uses it.
     */
    public static void injectFragmentHelper(AddPrizeStructureFragment instance, AppExecutors fragmentHelper) {
        instance.appExecutors = fragmentHelper;
    }
}
