// Stand-in for Google Analytics (gms, not served): hands out trackers that keep their hits in
// memory instead of sending them to a server.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The tracker's settings come from the given xml resource, which the stand-in does not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
