/*
 * Plain factory methods that build app-wide objects from a Context and AppExecutors and keep no
 * state between calls; createDataStore needs a FantasyPreferences, such as the one
 * createPreferences returns.
 */
package com.quaberen.di.module;

import android.content.Context;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.RetentionManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.animation.UiEventLoggerImpl;
import com.quaberen.utils.preferences.FantasyPreferences;

public final class AppModule {
  public final FantasyPreferences createPreferences(Context context) {
    return new FantasyPreferences(context);
  }

  /**
   * Returns the UiEventLoggerImpl built from the same context and executors, typed as its
   * UiEventLogger interface.
   */
  public final UiEventLogger createAppCache(Context context,
      AppExecutors appExecutors) {
    return new UiEventLoggerImpl(context, appExecutors);
  }

  public final ChuckerCollector createHttpCache(Context context) {
    // The flag and the ONE_HOUR value are passed exactly as the ChuckerCollector constructor expects
    // them.
    return new ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR);
  }

  /**
   * The AnalyticsTracker constructor takes the executors first and the preferences second, the
   * reverse of this method's parameter order.
   */
  public final AnalyticsTracker createDataStore(FantasyPreferences preferences,
      AppExecutors appExecutors) {
    return new AnalyticsTracker(appExecutors, preferences);
  }
}
