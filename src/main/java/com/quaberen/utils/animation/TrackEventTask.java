package com.quaberen.utils.animation;

import com.webengage.sdk.android.WebEngage;

import java.util.HashMap;
import timber.log.Timber;

/**
 * Runnable that sends one named event and its property map to WebEngage analytics and then logs
 * both. Any exception from the SDK is logged and the event is dropped.
 */
final class TrackEventTask implements Runnable {
  final String eventName;
  /**
   * Held by reference, so entries changed by the caller before run() are what gets sent.
   */
  final HashMap properties;

  @Override // java.lang.Runnable
  public final void run() {
    try {
      WebEngage.get().analytics().track(this.eventName, this.properties);
      Timber.e("eventName-> " + this.eventName + " \t map-> " + this.properties);
    } catch (Exception e) {
      Timber.e(e);
    }
  }

  TrackEventTask(String eventName, HashMap properties) {
    this.eventName = eventName;
    this.properties = properties;
  }
}
