package com.quaberen.ui.contestdetailsoverview;

import com.quaberen.utils.animation.AppExecutors;

/**
 * Writes the activity's injected fields directly, which is why the fields cannot be private.
 */
public final class ContestDetailsOverviewActivityMembersInjector implements h.a<ContestDetailsOverviewActivity> {
    /**
     * Assigns without a null check; whatever the graph supplies is stored as is.
     */
    public static void injectMAnalyticsHelper(ContestDetailsOverviewActivity instance, AppExecutors mAnalyticsHelper) {
        instance.mAnalyticsHelper = mAnalyticsHelper;
    }
}
