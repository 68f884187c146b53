/*
 * handle starts an activity for a URI. The intent carries ACTION_VIEW, the browsable category and
 * the URI. Its selector names the main activity of the browser category, so Android picks the
 * target by that selector rather than by the URI's scheme and host. Every other method here only
 * forwards to handle.
 */
package com.quaberen.utils.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the links the app does not route itself (help and rules pages, videos, downloads, and links
 * of the app's own hosts that no entry of DeepLinkRegistry accepts) in the browser. The browser is
 * chosen as the selector of the intent, so a link of the app's own hosts cannot come back to
 * DeepLinkDispatchActivity through its intent filters.
 */
object DeepLinkHandler {

    @JvmStatic
    fun handle(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        // Outside an activity the browser needs a task of its own.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no browser is installed the start fails; the error is printed and nothing opens.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openUri(context: Context, uri: Uri) = handle(context, uri)

    @JvmStatic
    fun handleDeepLink(context: Context, uri: Uri) = handle(context, uri)

    @JvmStatic
    fun launchDeepLink(context: Context, uri: Uri) = handle(context, uri)

    @JvmStatic
    fun openDeepLink(context: Context, uri: Uri) = handle(context, uri)
}
