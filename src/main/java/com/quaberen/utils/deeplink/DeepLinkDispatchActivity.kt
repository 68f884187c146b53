/*
 * Activity that resolves an incoming link with a DeepLinkDispatcher built over a new
 * DeepLinkRegistry, passes a failed result's link to DeepLinkHandler, logs a notification-open
 * event and finishes. Other code opens it through launch or its aliases, which build an
 * ACTION_VIEW Intent that carries the link as its data Uri.
 */
package com.quaberen.utils.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.preferences.FantasyPreferences
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

open class DeepLinkDispatchActivity : Activity(), HasAndroidInjector {

    companion object {
        /**
         * The launcher other screens hold to open a link through this activity.
         */
        @JvmField
        val launcher = Launcher

        /**
         * start, dispatch and openDeepLink are aliases that behave exactly as launch.
         */
        fun start(context: Context, s: String?) = launch(context, s)

        fun dispatch(context: Context, s: String?) = launch(context, s)

        fun openDeepLink(context: Context, s: String?) = launch(context, s)

        fun launch(context: Context, s: String?) {
            try {
                val i = Intent(context, DeepLinkDispatchActivity::class.java)
                i.action = Intent.ACTION_VIEW
                // When ValidationUtils.hasText rejects s, the Intent is sent with no data Uri at
                // all.
                if (ValidationUtils.hasText(s)) {
                    i.data = Uri.parse(s)
                }
                context.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
                // A first start can fail from a context outside any activity task, such as an
                // application context; the retry adds FLAG_ACTIVITY_NEW_TASK, and a second failure
                // is only logged.
                try {
                    val i = Intent(context, DeepLinkDispatchActivity::class.java)
                    i.action = Intent.ACTION_VIEW
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (ValidationUtils.hasText(s)) {
                        i.data = Uri.parse(s)
                    }
                    context.startActivity(i)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Opens a link through this activity: launch and open are the same call as
     * DeepLinkDispatchActivity.launch.
     */
    object Launcher {
        fun launch(context: Context, s: String?) = Companion.launch(context, s)

        fun open(context: Context, s: String?) = Companion.launch(context, s)
    }

    @Inject
    lateinit var mAnalyticsHelper: UiEventLogger

    @Inject
    lateinit var mPreferences: FantasyPreferences

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private fun trackNotificationOpen(uriString: String?) {
        // Runs on AsyncTask's background executor, so the analytics call stays off the main
        // thread.
        AsyncTask.execute {
            intent?.extras?.let { bundle ->
                bundle.getBundle("fp_notification_bundle")?.let {
                    try {
                        uriString?.let { deeplink -> it.putString("url", deeplink) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mAnalyticsHelper.logEvent("app_notification_open", it, mPreferences.userSlug)
                }
            }
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val deepLinkResult = DeepLinkDispatcher(DeepLinkRegistry()).dispatchFrom(this)
        // The comparison with false holds only for a non-null result that failed; a null result or
        // a successful one skips the fallback handler.
        if (deepLinkResult?.isSuccessful == false && deepLinkResult.uriString() != null)
            DeepLinkHandler.handle(this, Uri.parse(deepLinkResult.uriString()))
        trackNotificationOpen(deepLinkResult.uriString())
        // The activity never sets a layout and finishes straight after dispatch, so it shows no
        // screen of its own.
        finish()
    }
}
