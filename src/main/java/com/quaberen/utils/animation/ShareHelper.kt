/*
 * Every public function ends in send, except shareWithTag, which adds a category first. join
 * merges text pieces, buildIntent makes an ACTION_SEND intent with optional text, picture and
 * target package, and start launches it. Functions that differ only in name build the same intent:
 * share, shareWithFile and shareToAndroid always open the chooser, the WhatsApp ones target the
 * package from ShareApp, and the Facebook ones send text only.
 */
package com.quaberen.utils.animation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.quaberen.R
import java.io.File

/**
 * Shares text, links and pictures through the system share sheet or straight to one app
 * (WhatsApp, Facebook, Twitter). When the chosen app is not installed the share sheet opens
 * instead.
 */
object ShareHelper {

    @JvmStatic
    fun share(activity: Activity, message: String?, file: File?) = send(activity, message, file, null)

    @JvmStatic
    fun shareWithFile(activity: Activity, text: String?, file: File?) = send(activity, text, file, null)

    @JvmStatic
    fun shareToAndroid(activity: Activity, text: String?, file: File?) = send(activity, text, file, null)

    /**
     * Shares a picture with the app whose package name is given; the text goes with it.
     */
    @JvmStatic
    fun shareImage(activity: Activity, packageName: String?, file: File?) = send(activity, null, file, packageName)

    @JvmStatic
    fun shareWhatsapp(activity: Activity, message: String?, file: File?) = send(activity, message, file, ShareApp.WHATSAPP.packageName)

    @JvmStatic
    fun shareOnWhatsapp(activity: Activity, message: String?, suffix: String?, file: File?) =
            send(activity, join(message, suffix), file, ShareApp.WHATSAPP.packageName)

    @JvmStatic
    fun shareWhatsappMessage(activity: Activity, message: String?, suffix: String?, file: File?) =
            send(activity, join(message, suffix), file, ShareApp.WHATSAPP.packageName)

    @JvmStatic
    fun shareToWhatsapp(activity: Activity, text: String?, url: String?, file: File?) =
            send(activity, join(text, url), file, ShareApp.WHATSAPP.packageName)

    @JvmStatic
    fun shareOnFacebook(activity: Activity, text: String?, link: String?) = send(activity, join(text, link), null, ShareApp.FACEBOOK.packageName)

    @JvmStatic
    fun shareFacebook(activity: Activity, text: String?, link: String?) = send(activity, join(text, link), null, ShareApp.FACEBOOK.packageName)

    @JvmStatic
    fun shareToFacebook(activity: Activity, text: String?, link: String?) = send(activity, join(text, link), null, ShareApp.FACEBOOK.packageName)

    /**
     * Tweets the text and link; via and hashtags are added when given.
     */
    @JvmStatic
    fun shareTwitter(activity: Activity, text: String?, url: String?, via: String?, hashtags: String?) {
        // Text "Win", url "L", via "app" and hashtags "a, b" give "Win L via @app #a #b"; empty
        // via and hashtags leave an empty tail, which join drops.
        val tweet = join(join(text, url), listOfNotNull(via?.takeIf { it.isNotEmpty() }?.let { "via @$it" },
                hashtags?.takeIf { it.isNotEmpty() }?.split(',')?.joinToString(" ") { "#${it.trim()}" }).joinToString(" "))
        send(activity, tweet, null, ShareApp.TWITTER.packageName)
    }

    @JvmStatic
    fun shareText(activity: Activity, prefix: String?, link: String?) = send(activity, join(prefix, link), null, null)

    @JvmStatic
    fun shareLink(activity: Activity, prefix: String?, link: String?, message: String?) =
            send(activity, join(join(prefix, link), message), null, null)

    /**
     * Shares to the app whose package name is given, with category added to the intent when set.
     */
    @JvmStatic
    fun shareWithTag(activity: Activity, prefix: String?, link: String?, packageName: String?, category: String?) {
        val intent = buildIntent(activity, join(prefix, link), null, packageName)
        // The category is added before start, so it stays on the inner intent when the chooser
        // wraps it.
        category?.takeIf { it.isNotEmpty() }?.let { intent.addCategory(it) }
        start(activity, intent)
    }

    /**
     * Null and empty pieces are dropped: join("Hi", "") gives "Hi" and join(null, "") gives null,
     * so calls can be nested.
     */
    private fun join(first: String?, second: String?): String? {
        val parts = listOfNotNull(first?.takeIf { it.isNotEmpty() }, second?.takeIf { it.isNotEmpty() })
        return if (parts.isEmpty()) null else parts.joinToString(" ")
    }

    private fun send(activity: Activity, text: String?, file: File?, packageName: String?) {
        start(activity, buildIntent(activity, text, file, packageName))
    }

    private fun buildIntent(context: Context, text: String?, file: File?, packageName: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        if (file != null) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, file))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.type = "text/plain"
        }
        // An empty package name counts as none and sends start to the chooser.
        packageName?.takeIf { it.isNotEmpty() }?.let { intent.setPackage(it) }
        return intent
    }

    /**
     * A content Uri from the app's file provider, or a file Uri where no provider is declared.
     */
    private fun fileUri(context: Context, file: File): Uri = try {
        // The authority comes from R.string.FILE_PROVIDER and must match the provider's manifest
        // entry for getUriForFile to map the file.
        FileProvider.getUriForFile(context, context.getString(R.string.FILE_PROVIDER), file)
    } catch (e: IllegalArgumentException) {
        Uri.fromFile(file)
    }

    private fun start(activity: Activity, intent: Intent) {
        try {
            // A targeted intent starts directly. A missing app throws ActivityNotFoundException,
            // the package is cleared, and control falls through to the chooser, which also handles
            // untargeted intents.
            if (intent.`package` != null) {
                activity.startActivity(intent)
                return
            }
        } catch (e: ActivityNotFoundException) {
            intent.setPackage(null)
        }
        // A null title lets the system use its default chooser heading.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
