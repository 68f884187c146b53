/*
 * Stateless singleton Runnable that PubgDetailsIntentService posts to the main looper for
 * "dismiss" intents.
 */
package com.quaberen.fcm

internal object DismissRunnable : Runnable {
  override fun run() {

  }
}
