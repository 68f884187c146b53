/*
 * Receives Firebase Cloud Messaging pushes and uses Gson to turn the JSON under the "data" key
 * into an FPNotificationModel. It logs a receive event in the background and shows one kind of
 * notification through NotificationHelper. Dagger injects the preferences, repository, Gson and
 * logger in onCreate, which the service lifecycle runs before any message or token callback uses
 * them. The display path is chosen in a fixed order: an image wins, then a channel, then an action
 * URL, else a plain notification. The preferences hold a rolling notification id that the channel
 * path reads and advances, and new tokens are registered with the user repository along with the
 * device id and model.
 */
package com.quaberen.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.FPNotificationModel
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.animation.CrashReporter
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.preferences.FantasyPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.android.AndroidInjection
import javax.inject.Inject

class FPNotificationsService : FirebaseMessagingService() {
  @Inject
  lateinit var mPreferences: FantasyPreferences
  @Inject
  lateinit var mUserRepository: UserRepository
  @Inject
  lateinit var gson: Gson
  @Inject
  lateinit var mAnalyticsHelper: UiEventLogger

  companion object factory {
    /**
     * Copies the model's non-null title, body, type and sub-type into a Bundle, plus the current
     * epoch millis as a string; keys for null fields are left out rather than set to null.
     */
    fun buildAnalyticsBundle(notificationModel: FPNotificationModel): Bundle {
      return Bundle().apply {
        with(notificationModel) {
          title?.let { putString("notification_title", it) }
          body?.let { putString("notification_body", it) }
          putString("notification_time", System.currentTimeMillis().toString())
          // A missing channel is recorded as "general", so every analytics bundle carries a
          // channel key.
          if (channel == null) {
            putString("notification_channel", "general")
          } else {
            putString("notification_channel", channel)
          }
          notificationType?.let { putString("notification_type", it) }
          notificationSubType?.let { putString("notification_sub_type", it) }
        }
      }
    }

    /**
     * Wraps the bundle in a broadcast to NotificationDismissedReceiver; with FLAG_UPDATE_CURRENT,
     * a second call with the same id replaces the extras of the existing PendingIntent instead of
     * creating another.
     */
    fun createPendingIntent(context: Context, id: Int, bundle: Bundle): PendingIntent {
      val intent = Intent(context, NotificationDismissedReceiver::class.java)
      intent.putExtra("fp_notification_bundle", bundle)
      return PendingIntent.getBroadcast(context.applicationContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
  }

  override fun onCreate() {
    super.onCreate()
    // Injection runs after super.onCreate and before any callback, so the lateinit fields are set
    // by the time messages or tokens arrive.
    AndroidInjection.inject(this)
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    super.onMessageReceived(remoteMessage)
    // Any exception from parsing or display is reported to the crash reporter and swallowed, so a
    // malformed payload drops the message instead of crashing the service.
    try {
      handleMessage(remoteMessage)
    } catch (e: Exception) {
      CrashReporter.recordException(e)
    }
  }

  private fun handleMessage(remoteMessage: RemoteMessage) {
    val data: Map<String, String> = remoteMessage.data
    // Messages without a "data" entry are ignored entirely, with no tracking and no notification.
    if (data.containsKey("data")) {
      val model = gson.fromJson(data["data"], FPNotificationModel::class.java)
      trackReceivedNotification(model)
      if (!model.image.isNullOrEmpty()) {
        NotificationHelper(this).showNotificationWithImage(model)
      } else if (model.channel != null) {
        // Known channel names map to fixed ints, so "Rewards" gives 503; any other string falls to
        // 505.
        val channel: Int = when (model.channel) {
          "Contests" -> 501
          "Users" -> 502
          "Rewards" -> 503
          "Groups" -> 504
          else -> 505
        }
        // With no stored id, the first bundle notification uses 1111 and stores 1112, so the next
        // one gets a fresh id instead of replacing it.
        val notificationId: Int = mPreferences.notificationId ?: 1111
        NotificationHelper(this).showBundleNotification(model, notificationId, channel)
        mPreferences.notificationId = notificationId + 1
      } else if (!model.actionUrl.isNullOrEmpty()) {
        showActionNotification(model)
      } else {
        showPlainNotification(model)
      }
    }
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    sendTokenToServer(token)
  }

  private fun sendTokenToServer(token: String?) {
    try {
      val deviceId = DrawableUtils.getAndroidId(this)
      val deviceModel = DrawableUtils.getDeviceModel()
      // A null token ends the method before registration; the device id and model have already
      // been read by then.
      val newToken = token ?: return
      mUserRepository.registerDevice(deviceModel, deviceId, newToken)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun trackReceivedNotification(notificationModel: FPNotificationModel) {
    // Analytics run on AsyncTask's background executor, so logging does not delay showing the
    // notification; failures there are reported on their own.
    AsyncTask.execute {
      try {
        val bundle: Bundle = buildAnalyticsBundle(notificationModel)
        val userId = mPreferences.userSlug
        mAnalyticsHelper.logEvent("app_notification_receive", bundle, userId)
      } catch (e: Exception) {
        CrashReporter.recordException(e)
      }
    }
  }

  private fun showActionNotification(notificationModel: FPNotificationModel) {
    try {
      NotificationHelper(this).showHomeNotification(notificationModel)
    } catch (e: Exception) {
      e.printStackTrace()
      CrashReporter.recordException(e)
    }
  }

  private fun showPlainNotification(notificationModel: FPNotificationModel) {
    try {
      NotificationHelper(this).showGeneralNotification(notificationModel)
    } catch (e: Exception) {
      e.printStackTrace()
      CrashReporter.recordException(e)
    }
  }
}
