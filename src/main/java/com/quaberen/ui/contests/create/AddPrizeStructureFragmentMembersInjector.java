package com.quaberen.ui.contests.create;

import com.quaberen.utils.animation.AppExecutors;

public final class AddPrizeStructureFragmentMembersInjector implements h.a<AddPrizeStructureFragment> {
    /**
     * Assigns the executors straight into the fragment's field; this must run before the fragment
     * uses it.
     */
    public static void injectFragmentHelper(AddPrizeStructureFragment instance, AppExecutors fragmentHelper) {
        instance.appExecutors = fragmentHelper;
    }
}
