/*
 * All behaviour comes from AnalyticsLogger, and the constructor only hands the Context and
 * AppExecutors to it.
 */
package com.quaberen.utils.animation;

import android.content.Context;

/**
 * The UiEventLogger the app provides: events and screens go to Firebase Analytics through
 * AnalyticsLogger.
 */
public class UiEventLoggerImpl extends AnalyticsLogger {

    public UiEventLoggerImpl(Context context, AppExecutors appExecutors) {
        super(context, appExecutors);
    }
}
