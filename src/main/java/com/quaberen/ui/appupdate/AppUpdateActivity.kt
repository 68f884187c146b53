/*
 * Reads its four extras in onCreate and wires the layout from them. The Update button and the
 * fallback link both go through DeepLinkHandler, and the Not now button is shown only for an
 * optional update. forceUpdate is kept in a field because onBackPressed reads it after onCreate.
 */
package com.quaberen.ui.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.quaberen.R
import com.quaberen.models.Fallback
import com.quaberen.utils.animation.fromHtml
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.deeplink.DeepLinkHandler

/**
 * Asks the user to install a newer build. Update opens the download link in the browser; an
 * optional update can be put off with Not now or Back, while a forced one leaves the app on Back,
 * so the old build can't be used. The message is HTML; a fallback, when given, shows its own
 * message and opens its link for users whose download fails.
 */
class AppUpdateActivity : FPActivity() {

    companion object Launcher {
        /**
         * The launcher ContestRepository's update check and the banners hold.
         */
        @JvmField
        val launcher = this

        /**
         * message and fallback may be null; start puts them in anyway, and onCreate reads a
         * missing one as null.
         */
        fun start(context: Context, appDownloadLink: String, forceUpdate: Boolean, message: String?, fallback: Fallback?) {
            val intent = Intent(context, AppUpdateActivity::class.java)
            intent.putExtra("app_download_link", appDownloadLink)
            intent.putExtra("force_update", forceUpdate)
            intent.putExtra("message", message)
            intent.putExtra("fallback", fallback)
            // The update check may run with the application context.
            if (context !is Activity) {
                // Without this flag, starting an activity from a context that isn't an Activity
                // throws, because there is no task to put it in.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var forceUpdate = false

    override fun getLayoutId(): Int = R.layout.activity_app_update

    override fun getScreenName() = "App Update"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forceUpdate = intent.getBooleanExtra("force_update", false)
        // Opened from a deep link, the screen has no link of its own and offers the app's update
        // page.
        val appDownloadLink = intent.getStringExtra("app_download_link") ?: getString(R.string.website_app_update_link)
        val message = intent.getStringExtra("message")
        val fallback = intent.getParcelableExtra<Fallback>("fallback")

        findViewById<TextView>(R.id.textViewMessage).text =
                message?.fromHtml() ?: getString(R.string.update_available_description)
        findViewById<MaterialButton>(R.id.buttonUpdate).setOnClickListener {
            DeepLinkHandler.handle(this, Uri.parse(appDownloadLink))
        }
        val buttonNotNow = findViewById<MaterialButton>(R.id.buttonNotNow)
        buttonNotNow.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        buttonNotNow.setOnClickListener { finish() }
        val textViewFallback = findViewById<TextView>(R.id.textViewFallback)
        val fallbackUrl = fallback?.url
        if (fallbackUrl == null) {
            textViewFallback.visibility = View.GONE
        } else {
            textViewFallback.visibility = View.VISIBLE
            // fallbackUrl being non-null implies fallback was non-null too. With no messageHtml,
            // the bare URL becomes the link's text.
            textViewFallback.text = fallback.messageHtml?.fromHtml() ?: fallbackUrl
            textViewFallback.setOnClickListener { DeepLinkHandler.handle(this, Uri.parse(fallbackUrl)) }
        }
    }

    override fun onBackPressed() {
        if (forceUpdate) {
            // finishAffinity closes this screen and the activities beneath it in the task that
            // share its affinity, so there is no earlier screen of the old build to return to.
            finishAffinity()
        } else {
            finish()
        }
    }
}
