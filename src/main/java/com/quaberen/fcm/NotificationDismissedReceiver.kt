/*
 * Broadcast receiver that logs an "app_notification_dismiss" event with the analytics bundle
 * carried in the "fp_notification_bundle" extra, which createPendingIntent puts there. It injects
 * itself on every broadcast, then tags the event with the current user slug from preferences. It
 * also exposes its injected DispatchingAndroidInjector through HasAndroidInjector.
 */
package com.quaberen.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.preferences.FantasyPreferences
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

class NotificationDismissedReceiver : BroadcastReceiver(), HasAndroidInjector {

  @Inject
  lateinit var mPreferences: FantasyPreferences
  @Inject
  lateinit var mAnalyticsHelper: UiEventLogger
  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun onReceive(context: Context?, intent: Intent?) {
    // Injection must come before the field reads below; accessing the lateinit fields first would
    // throw.
    AndroidInjection.inject(this, context)
    // A missing intent, missing extras or missing bundle ends the method silently without logging
    // anything.
    intent?.extras?.let {
      val bundle = it.getBundle("fp_notification_bundle")
      bundle?.let {
        val navKeys = it.keySet()
        navKeys.forEach { key -> Timber.d("key-> $key") }
        val userId = mPreferences.userSlug
        mAnalyticsHelper.logEvent("app_notification_dismiss", bundle, userId)
      }
    }
  }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
