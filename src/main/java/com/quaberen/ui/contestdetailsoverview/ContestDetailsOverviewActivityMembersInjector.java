package com.quaberen.ui.contestdetailsoverview;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

/**
 * Writes the activity's injected fields directly, which is why the fields cannot be private.
 */
public final class ContestDetailsOverviewActivityMembersInjector implements MembersInjector<ContestDetailsOverviewActivity> {
    /**
     * Assigns without a null check; whatever the graph supplies is stored as is.
     */
    public static void injectMAnalyticsHelper(ContestDetailsOverviewActivity instance, AppExecutors mAnalyticsHelper) {
        instance.mAnalyticsHelper = mAnalyticsHelper;
    }
}
