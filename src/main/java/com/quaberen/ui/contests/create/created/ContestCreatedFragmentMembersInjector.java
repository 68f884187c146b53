package com.quaberen.ui.contests.create.created;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

public final class ContestCreatedFragmentMembersInjector implements MembersInjector<ContestCreatedFragment> {
    /**
     * The parameter type is AppExecutors although it is named imageHelper and is stored in the
     * imageHelper field.
     */
    public static void injectImageHelper(ContestCreatedFragment instance, AppExecutors imageHelper) {
        instance.imageHelper = imageHelper;
    }

    public static void injectContestsDao(ContestCreatedFragment instance, ContestDao contestsDao) {
        instance.contestsDao = contestsDao;
    }
}
