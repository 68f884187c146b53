package com.quaberen.ui.contestdetailsoverview

import android.view.View
import androidx.lifecycle.Observer
import com.quaberen.models.SharingInfo
import com.quaberen.models.section.Section
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.screenshot.ScreenshotHelper
import java.io.File
import com.bumptech.glide.Glide

/**
 * Lets a contest winner be shared to Facebook, WhatsApp or the Android share sheet, with a shared
 * image or a screenshot of the winner view.
 */
class ContestDetailsOverviewActivity : FPMultiToolbarActivity() {


    /**
     * The winner argument is accepted but never stored or used; only the Facebook text and the
     * link are passed on.
     */
    private class FacebookShareTask internal constructor(private val link: String?, private val activity: ContestDetailsOverviewActivity, private val info: SharingInfo, winner: Section.Winner) : Runnable {
        override fun run() {
            ShareHelper.shareOnFacebook(activity, info.facebook?.text, link)
        }

    }

    private inner class AndroidShareTask internal constructor(private val winner: Section.Winner, private val view: View) : Runnable {
        override fun run() {
            // Nothing happens at all, not even analytics, when the winner has no share info.
            winner.shareInfo?.let {
                val file: File
                if (it.image != null) {
                    // Progress is shown only on the image path. The hide task still always runs,
                    // so toggling it off is harmless when it was never shown.
                    runOnUiThread(AndroidShareShowProgressTask())
                    // Int.MIN_VALUE keeps the original image size
                    val screenshot = Glide.with(this@ContestDetailsOverviewActivity).downloadOnly().load(it.image).submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    // get() blocks until the image is loaded, so this runnable must run off the
                    // main thread. Otherwise it stalls or throws.
                    file = screenshot.get()
                } else {
                    val builder = ScreenshotHelper.ScreenshotFactory.create(this@ContestDetailsOverviewActivity)
                    builder.setView(view)
                    builder.setQuality(ScrollDirections.ImageQuality.HIGH)
                    file = builder.takeScreenshot()
                }
                // Both image and screenshot paths reach here, so the progress indicator is always
                // cleared before sharing.
                runOnUiThread(AndroidShareHideProgressTask())
                // Without WhatsApp text the file is prepared but never shared, yet the share is
                // still logged below.
                if (it.whatsapp != null) {
                    runOnUiThread(AndroidShareFileTask(it.whatsapp, file))
                }
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Android Share"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackWinnerShare(getContestId(), winner, "Android Share")
            }
        }


        /**
         * Started through runOnUiThread because the share intent must start from the main thread.
         */
        private inner class AndroidShareFileTask internal constructor(private val text: String, private val file: File) : Runnable {
            override fun run() {
                ShareHelper.shareWithFile(this@ContestDetailsOverviewActivity, text, file)
            }
        }

        /**
         * Exceptions are swallowed so that a progress toggle after the activity is gone cannot
         * crash the background share.
         */
        private inner class AndroidShareHideProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

        private inner class AndroidShareShowProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        }

    }

    /**
     * Unlike AndroidShareTask, any failure falls back to a text-only WhatsApp share instead of
     * propagating.
     */
    private inner class WhatsappShareTask internal constructor(private val info: SharingInfo, private val view: View, private val winner: Section.Winner) : Runnable {
        override fun run() {
            try {
                val file: File
                // The blocking get() below needs a background thread, the same as in
                // AndroidShareTask.
                if (info.image != null) {
                    runOnUiThread(WhatsappShowProgressTask())
                    // Int.MIN_VALUE keeps the original image size
                    file = Glide.with(this@ContestDetailsOverviewActivity).downloadOnly().load(info.image).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
                } else {
                    val builder = ScreenshotHelper.ScreenshotFactory.create(this@ContestDetailsOverviewActivity)
                    builder.setView(view)
                    builder.setQuality(ScrollDirections.ImageQuality.HIGH)
                    file = builder.takeScreenshot()
                }
                runOnUiThread(WhatsappHideProgressTask())
                if (info.whatsapp != null) {
                    runOnUiThread(WhatsappFileShareTask(info.whatsapp, file))
                }
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Whatsapp"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackWinnerShare(getContestId(), winner, "Whatsapp")
            } catch (e: Exception) {
                e.printStackTrace()
                // This reads winner.shareInfo, not the info passed to the constructor. The two can
                // differ if the caller passes another SharingInfo.
                val whatsapp = winner.shareInfo?.whatsapp
                if (whatsapp != null) {
                    // A null file means only the text is shared.
                    ShareHelper.shareOnWhatsapp(this@ContestDetailsOverviewActivity, whatsapp, "", null)
                }
                // The fallback logs the same event as a successful file share, so analytics cannot
                // tell them apart.
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Whatsapp"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackWinnerShare(getContestId(), winner, "Whatsapp")
            }


        }

        private inner class WhatsappFileShareTask internal constructor(private val whatsapp: String?, private val file: File) : Runnable {
            override fun run() {
                ShareHelper.shareOnWhatsapp(this@ContestDetailsOverviewActivity, whatsapp, "", file)
            }
        }

        private inner class WhatsappHideProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

        private inner class WhatsappShowProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

    }

    /**
     * A stateless singleton, so one instance can be registered from any place.
     */
    private object SectionsObserver : Observer<List<Section>> {
        override fun onChanged(it: List<Section>) {
            // Section updates are ignored here
        }
    }

}
