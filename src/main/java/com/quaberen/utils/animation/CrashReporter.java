/*
 * Sends a throwable to Firebase Crashlytics and prints its stack trace, catching any Exception
 * raised by the reporting itself so that it never reaches the caller.
 */
package com.quaberen.utils.animation;

/**
 * Custom firebase crash method for app
 */
public final class CrashReporter {
  public static final void recordException(Throwable throwable) {
    try {
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
      throwable.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
