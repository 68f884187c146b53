/*
 * Background service that acts on the intent action: "dismiss" posts DismissRunnable, while
 * "room_id" and "room_password" pass their extra's value to ResourceUtils.openPubgRoom. Each
 * branch acts only when its string extra is non-blank, and all work is posted to the main thread.
 * Unknown or null actions do nothing.
 */
package com.quaberen.fcm

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.quaberen.utils.ui.ResourceUtils
import timber.log.Timber

class PubgDetailsIntentService : IntentService("PubgDetailsIntentService") {

  override fun onHandleIntent(intent: Intent?) {
    // onHandleIntent runs on IntentService's worker thread, so the work is handed to the main
    // looper through this handler.
    val handler = Handler(Looper.getMainLooper())
    when (intent?.action) {
      "dismiss" -> {
        // The "" default plus the blank check means a missing or whitespace-only id skips the
        // post.
        val notificationId = intent.extras?.getString("notificationId", "")
        Timber.e("id $notificationId")
        if (!notificationId.isNullOrBlank()) {
          handler.post(DismissRunnable)
        }
      }
      "room_id" -> {
        val id = intent.extras?.getString("id", "")
        Timber.e("id $id")
        if (!id.isNullOrBlank()) {
          handler.post { ResourceUtils.openPubgRoom(this, id) }
        }
      }
      "room_password" -> {
        val id = intent.extras?.getString("password", "")
        Timber.e("id $id")
        if (!id.isNullOrBlank()) {
          handler.post { ResourceUtils.openPubgRoom(this, id) }
        }
      }
    }
  }
}
