package com.quaberen;

import android.app.Application;

import com.quaberen.di.AppComponent;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.HashMap;

public class QuaberenApplication extends Application implements HasAndroidInjector {
    /**
     * Evaluated in int arithmetic: 604,800,000 fits below Integer.MAX_VALUE (about 2.147e9), so no
     * overflow at this size.
     */
    public static final long SEVEN_DAYS = 7 * 24 * 60 * 60 * 1000;
    /**
     * The 30L forces long arithmetic; 2,592,000,000 would overflow int without it.
     */
    public static final long ONE_MONTH = 30L * 24 * 60 * 60 * 1000;

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     *
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER // Tracker used only in this app.
    }

    /**
     * Guarded only by the synchronized getTracker; other access to this map has no lock.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Built from the Dagger graph (AppComponent) in onCreate. Every Activity, Fragment, Service and
     * Receiver that calls AndroidInjection or AndroidSupportInjection gets its members from it; a
     * class is bound to the graph in AppComponent.bindAndroidInjectors and the ViewModels its
     * screen asks for in AppComponent.bindViewModels, one line each (see there).
     */
    private DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Synchronized so two threads asking for the same name cannot each create a tracker; the first
     * call creates it and later calls reuse it.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            Tracker t = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        androidInjector = AppComponent.create(this).androidInjector();
        //If one week since last update then delete the data in the DB.
        if (Math.abs(PreferenceHelper.getInstance(this).getLastPeriodicCleanTime() - System.currentTimeMillis()) > SEVEN_DAYS) {
            performPeriodicClean();
            // Stamped only after the clean finishes, so an exception during the clean leaves the
            // old time and the clean is retried on the next start.
            PreferenceHelper.getInstance(this).setLastPeriodicCleanTime(System.currentTimeMillis());
        }
    }
    /**
     * Clears four tables entirely; the comparison and suggestion tables keep rows newer than one
     * week and one month.
     */
    private void performPeriodicClean() {
        getContentResolver().delete(QuaberenContract.Users.CONTENT_URI, null, null);
        getContentResolver().delete(QuaberenContract.RecentMatches.CONTENT_URI, null, null);
        getContentResolver().delete(QuaberenContract.Winnings.CONTENT_URI, null, null);
        getContentResolver().delete(QuaberenContract.LiveUserPlayers.CONTENT_URI, null, null);

        //Delete user comparisons older than one week
        String selection = "time_requested <=? ";
        // Cutoff example: at now = 1,000,000,000,000 ms the argument is "999395200000"; rows at or
        // below it are removed.
        String[] selectionArgs = {String.valueOf(System.currentTimeMillis() - SEVEN_DAYS)};
        getContentResolver().delete(QuaberenContract.CompareUsers.CONTENT_URI, selection, selectionArgs);

        //Delete user suggestions from the app if it is older than 1 month
        selection = "time_requested <=? ";
        String[] monthSelectionArgs = {String.valueOf(System.currentTimeMillis() - ONE_MONTH)};
        getContentResolver().delete(QuaberenContract.SearchUserSuggestion.CONTENT_URI, selection, monthSelectionArgs);

    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

}
