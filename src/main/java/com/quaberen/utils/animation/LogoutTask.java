package com.quaberen.utils.animation;

import com.webengage.sdk.android.WebEngage;

/**
 * Stateless, so one shared instance is reused for every logout.
 */
final class LogoutTask implements Runnable {
  public static final LogoutTask INSTANCE = new LogoutTask();

  @Override // java.lang.Runnable
  public final void run() {
    try {
      WebEngage.get().user().logout();
    } catch (Exception e) {
      q.a.a.d(e);
    }
  }
}
