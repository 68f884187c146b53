package com.quaberen.ui.profile.mobile;

import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

/**
 * Sets injected fields directly, so the fragment's fields must stay non-private; note the method
 * names do not match the fields they set.
 */
public final class MobileMembersInjector implements MembersInjector<MobileVerificationFragment> {
    public static void injectTracker(MobileVerificationFragment instance, AppExecutors appExecutors) {
        instance.appExecutors = appExecutors;
    }

    public static void injectPreferences(MobileVerificationFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
