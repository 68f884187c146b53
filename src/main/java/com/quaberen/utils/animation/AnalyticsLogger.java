/*
 * Sends screen views and UI events to Firebase Analytics, queuing each logging call on the
 * background executor from the supplied AppExecutors so callers never wait on it. Event methods
 * add optional screen and user strings to the caller's bundle before logging. Screen views log a
 * select_content event and also post setCurrentScreen to the main-thread executor through two
 * nested Runnables. The FirebaseAnalytics instance is fetched once in the constructor and shared
 * by all queued tasks.
 */
package com.quaberen.utils.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger implements UiEventLogger {

    private FirebaseAnalytics firebaseAnalytics;
    private final AppExecutors appExecutors;

    public AnalyticsLogger(Context context, AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logScreen(final String name, final Activity activity) {
        appExecutors.backgroundThread().execute(new ScreenTask(name, activity));
    }

    @Override
    public void logUiEvent(final String event, final Bundle bundle, final String screen, final String user) {
        // The bundle is changed here on the calling thread, before queuing, so the caller's Bundle
        // already carries screen and user when this method returns; a null bundle skips both keys
        // and is logged as is.
        if ((screen != null) && bundle != null) {
            bundle.putString("screen", screen);
        }
        if ((user != null) && bundle != null) {
            bundle.putString("user", user);
        }
        appExecutors.backgroundThread().execute(new Runnable() {
            @Override
            public final void run() {
                firebaseAnalytics.logEvent(event, bundle);
            }
        });
    }

    @Override
    public void logEvent(final String event, final Bundle bundle, final String user) {
        appExecutors.backgroundThread().execute(new Runnable() {
            @Override
            public final void run() {
                // Unlike logUiEvent, the user key is added inside the queued task, so the bundle
                // is changed on the background thread.
                if (user != null && bundle != null) {
                    bundle.putString("user", user);
                }
                firebaseAnalytics.logEvent(event, bundle);
            }
        });
    }

    public final AppExecutors getAppExecutors() {
        return appExecutors;
    }

    final class ScreenTask implements Runnable {

        @Override
        public final void run() {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", screenName);
                bundle.putString("content_type", "screen");
                FirebaseAnalytics firebaseAnalytics = AnalyticsLogger.this.firebaseAnalytics;
                // setCurrentScreen is handed on to the main-thread executor while select_content
                // is logged here on the background thread, so the two calls may run in either
                // order; any exception is only printed.
                appExecutors.mainThread().execute(new SetScreenRunnable(firebaseAnalytics, this, bundle));
                firebaseAnalytics.logEvent("select_content", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ScreenTask(final String name, final Activity activity) {
            this.screenName = name;
            this.activity = activity;
        }

        final class SetScreenRunnable implements Runnable {

            @Override
            public final void run() {
                FirebaseAnalytics firebaseAnalytics = analytics;
                ScreenTask screenTask = this.screenTask;
                firebaseAnalytics.setCurrentScreen(screenTask.activity, screenTask.screenName, null);
            }

            SetScreenRunnable(FirebaseAnalytics analytics, ScreenTask screenTask, Bundle bundle) {
                this.analytics = analytics;
                this.screenTask = screenTask;
            }

            final FirebaseAnalytics analytics;
            final ScreenTask screenTask;
        }

        final String screenName;
        final Activity activity;
    }
}
