/*
 * Background task that logs the current user out of WebEngage. It holds no state, so one shared
 * instance serves every call, and failures are only logged.
 */
package com.quaberen.utils.animation;

import com.webengage.sdk.android.WebEngage;
import timber.log.Timber;

final class LogoutTask implements Runnable {
  public static final LogoutTask INSTANCE = new LogoutTask();

  @Override // java.lang.Runnable
  public final void run() {
    try {
      WebEngage.get().user().logout();
    } catch (Exception e) {
      Timber.e(e);
    }
  }
}
