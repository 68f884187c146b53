/*
 * Hosts a WebView that posts a prepared form body to a payment page and reports the result to the
 * activity that launched it. start puts the target URL, post body, and success and failure URLs
 * into the intent and launches for a result; onCreate reads them back, configures the WebView and
 * sends the post. Each page start or finish flips the loading flag and rebuilds the options menu
 * to show or hide a spinner. A finished page whose URL equals surl or furl closes the screen with
 * RESULT_OK or RESULT_CANCELED, and closing from the toolbar first asks for confirmation.
 */
package com.quaberen.ui.payments.payu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.di.module.NetworkModule
import com.quaberen.models.PaymentData
import com.quaberen.utils.PaymentHashBuilder
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.widgets.AlertDialogHelper

class PayuPaymentsActivity : FPActivity() {

    /**
     * Set true when a page starts and false when it finishes; onCreateOptionsMenu reads it after
     * each invalidateOptionsMenu call.
     */
    private var loading: Boolean = false
    /**
     * surl and furl are matched by exact string equality against each finished URL, so any
     * difference in query string or trailing slash means no match.
     */
    private var surl: String? = null
    private var furl: String? = null

    private fun setupToolbar(title: String) {
        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_close_icon)
        if (upArrow != null) {
            // Swaps the default up arrow for a close icon.
            findViewById<Toolbar>(ViewIds.toolbar)!!.navigationIcon = upArrow
        }
        setSupportActionBar(findViewById(ViewIds.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = title
        }
        // The title goes on both the action bar and the toolbar itself.
        findViewById<Toolbar>(ViewIds.toolbar)!!.title = title
        findViewById<Toolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
            val alertDialogHelper = AlertDialogHelper(this@PayuPaymentsActivity, object : AlertDialogHelper.DialogCallback {
                override fun onPositiveClick(which: Int) {
                    // Result code for a payment the user cancelled
                    setResult(-2)
                    finish()
                }

                override fun onNegativeClick(which: Int) {
                    // Do nothing
                }

            })
            alertDialogHelper.showDialog(getString(R.string.message), getString(R.string.cancel_payment_alert), getString(R.string.okay), getString(R.string.cancel), -1)
        }
    }

    override fun onBackPressed() {
        // Back moves through the WebView's history first. Only when there is no history does the
        // activity close, with the default result.
        if (findViewById<WebView>(ViewIds.webView).canGoBack()) {
            findViewById<WebView>(ViewIds.webView).goBack()
        } else {
            super.onBackPressed()
            try {
                Runtime.getRuntime().gc()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(getString(R.string.payment))
        // Without extras, the WebView is left unconfigured and nothing loads.
        if (intent != null && intent.extras != null) {
            // With a default of "", a missing url key gives "" rather than null. postData has no
            // default, so a missing key leaves it null and skips the post.
            val url = intent?.extras?.getString("url", "")
            furl = intent?.extras?.getString("furl", "")
            surl = intent?.extras?.getString("surl", "")
            val postData = intent?.extras?.getString("postData")
            val webView = findViewById<WebView>(ViewIds.webView)
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            // LOAD_NO_CACHE makes every page come from the network rather than from a stored copy.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportMultipleWindows(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            if (postData != null && url != null)
                // Kotlin's toByteArray encodes the body as UTF-8.
                webView.postUrl(url, postData.toByteArray())
            webView.webViewClient = object : WebViewClient() {
                // Loads every navigation in this same WebView and returns true because the
                // navigation is handled here.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    if (url != null) {
                        view.loadUrl(url)
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    loading = true
                    invalidateOptionsMenu()
                }

                override fun onPageFinished(view: WebView?, url: String) {
                    super.onPageFinished(view, url)
                    loading = false
                    invalidateOptionsMenu()
                    // Only the success or failure URL ends the screen; any other finished page
                    // just hides the spinner.
                    if (url == surl) {
                        val intent = Intent()
                        // The result intent carries no extras; the result code alone reports the
                        // outcome.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else if (url == furl) {
                        val intent = Intent()
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_payu_payments

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_payu_payment, menu)
        val progressMenuItem = menu.findItem(R.id.menu_progress_bar)
        if (loading) {
            // While a page is loading, the progress item shows the progress bar layout as its
            // action view.
            progressMenuItem.setActionView(R.layout.layout_progress_bar)
        } else {
            progressMenuItem.actionView = null
        }
        return true
    }

    companion object {
        fun start(context: Context, data: PaymentData) {
            // The context is cast to Activity for startActivityForResult, so passing any other
            // kind of Context throws a ClassCastException.
            val intent = Intent(context, PayuPaymentsActivity::class.java)
            intent.putExtra("url", NetworkModule.serverUrl("https://secure.payu.in/_payment"))
            // The post body comes from PaymentHashBuilder, built from the PaymentData passed in.
            intent.putExtra("postData", PaymentHashBuilder.instance.buildHashInput(data))
            // furl and surl are read back in onCreate and compared against each finished page URL.
            intent.putExtra("furl", data.furl)
            intent.putExtra("surl", data.surl)
            (context as Activity).startActivityForResult(intent, 214)
        }

        /**
         * launch is a plain alias for start.
         */
        fun launch(context: Context, data: PaymentData) = start(context, data)
    }

    override fun getScreenName(): String {
        return "Payu Payment"
    }
}
