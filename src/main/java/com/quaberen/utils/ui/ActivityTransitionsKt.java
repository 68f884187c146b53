/*
 * Override the next activity transition; passing 0 leaves one side unanimated, so slideInBottom
 * animates only entry and slideOutBottom only exit.
 */
package com.quaberen.utils.ui;

import android.app.Activity;

import com.quaberen.R;

public final class ActivityTransitionsKt {
    public static final void slideInBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_up_enter, 0);
    }

    public static final void slideOutBottom(Activity activity) {
        activity.overridePendingTransition(0, R.anim.slide_down_exit);
    }
}
