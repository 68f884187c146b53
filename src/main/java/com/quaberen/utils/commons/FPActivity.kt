/*
 * Base activity for the app's screens. In onCreate it runs Dagger injection first, sets the
 * subclass layout, logs a notification-open event from the launch intent, and reads the saved
 * login flag. onResume logs a screen view and subscribes the login observer; onPause and onDestroy
 * unsubscribe it. The observer uses that flag to react once to a logged-out to logged-in change.
 * Snackbar, toolbar, fragment, custom dialog and progress dialog helpers share the activity's
 * content view and injected helpers.
 */
package com.quaberen.utils.commons

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.utils.LoginStateManager
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.animation.CrashReporter
import com.quaberen.utils.animation.LoginRedirector
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import timber.log.Timber
import javax.inject.Inject

/**
 * Subclasses supply getLayoutId and getScreenName; androidInjector is returned from the
 * HasAndroidInjector method, so Dagger can inject objects hosted by this activity through it.
 */
abstract class FPActivity : AppCompatActivity(), ProgressHelper.SnackBarListener, ProgressHelper.LoadingDialogs, HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mPreferences: FantasyPreferences

    @Inject
    lateinit var mAnalyticsHelper: UiEventLogger

    @Inject
    lateinit var mLoginStateManager: LoginStateManager

    @Inject
    lateinit var mLoginHelper: LoginRedirector

    @Inject
    lateinit var mWebEngageHelper: AnalyticsTracker

    /**
     * Subclasses set this to false to stop onResume from logging a screen view.
     */
    protected var shouldSendScreenView: Boolean = true
    /**
     * Overwritten from preferences in onCreate, and the observer only ever sets it to true, so one
     * instance acts on at most one login transition.
     */
    private var isLoggedIn = true

    /**
     * Empty hook; the observer posts it to the main looper, so it runs after redirectAfterLogin
     * has already been called.
     */
    open fun onLoginStateChanged(loginState: LoginState) {

    }

    private var mProgressDialog: Dialog? = null

    open fun showNoInternetSnackBar() {
        showSnackBar(getString(R.string.no_internet_connection))
    }

    open fun showSignInSnackBar(message: String, TAG: String) {
        // Anchors the login snackbar on the window's content root; the TAG argument is not read
        // here.
        val view = findViewById<View>(android.R.id.content)
        SnackbarHelper.showLoginRequiredSnackbar(this, view, message)
    }

    override fun showSnackBar(message: String) {
        // Any exception from finding the view or showing the snackbar is sent to CrashReporter and
        // not rethrown.
        try {
            val view = findViewById<View>(android.R.id.content)
            SnackbarHelper.showSnackbar(view, message)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    open fun showAlerter(message: String) {
        SnackbarHelper.showMessageBanner(this, message)
    }

    open fun showSnackBar(@StringRes resId: Int) {
        // Resolves the string and goes through the String overload, so a subclass override of that
        // overload also covers resource IDs.
        val message = getString(resId)
        showSnackBar(message)
    }

    open fun setToolbar(toolbar: Toolbar, @StringRes title: Int) {
        val toolbarTitle = getString(title)
        setToolbar(toolbar, toolbarTitle)
    }

    /**
     * JvmOverloads adds a Java overload without the last parameter, which then defaults to true.
     */
    @JvmOverloads
    open fun setToolbar(toolbar: Toolbar, title: String, isHomeAsUpEnabled: Boolean = true) {
        setSupportActionBar(toolbar)
        // The title goes to both the action bar and the toolbar itself.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
            setTitle(title)
        }
        toolbar.setTitle(title)
        if (isHomeAsUpEnabled) {
            // A filled (navy) toolbar draws its Up arrow white like its title; a bare one keeps the theme's dark arrow.
            if (toolbar.background != null) toolbar.navigationIcon?.mutate()?.setTint(Color.WHITE)
            // Up taps go through onBackPressed, so a task-root screen opens its parent instead of
            // simply closing.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }

    abstract fun getScreenName(): String?

    /**
     * getScreenName() as a property, for callers that read activity.screenName.
     */
    val screenName: String?
        @JvmName("screenNameProperty") get() = getScreenName()

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * The layout from getLayoutId must contain R.id.container; commit() is asynchronous, so the
     * fragment is attached later, not when this returns.
     */
    protected open fun addFragmentToContainer(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, fragment)
        fragmentTransaction.commit()
    }

    open fun getIntentData(intent: Intent?) {
        // Runs on AsyncTask's background executor. An event is logged only when the extras hold an
        // "fp_notification_bundle" bundle.
        AsyncTask.execute {
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    val bundle = extras.getBundle("fp_notification_bundle")
                    if (bundle != null) {
                        try {
                            val url = intent.extras?.getString("deep_link_uri")
                            if (url != null)
                                // The deep link is written into the notification bundle itself
                                // under "url", so the logged event carries it.
                                bundle.putString("url", url)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Uses mPreferences and mAnalyticsHelper, which is why onCreate calls this
                        // only after injection.
                        mAnalyticsHelper.logEvent("app_notification_open", bundle, mPreferences.getUserSlug())
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // As the root of its task, go to the parent activity instead of leaving the app
        if (isTaskRoot) {
            handleBackPressed(this)
        } else super.onBackPressed()
    }

    override fun androidInjector(): dagger.android.AndroidInjector<Any> {
        return androidInjector
    }

    // Reacts only to the change from logged out to logged in
    private val observer = object : Observer<LoginState> {
        // Null emissions are ignored.
        override fun onChanged(loginState: LoginState?) {
            if (loginState == null) {
                return
            }
            // Example: preferences said logged out in onCreate (false), then the LiveData emits
            // isLoggedIn = true, so the flag flips, the hook is posted and the redirect runs; if
            // preferences already said logged in, nothing happens.
            if (!isLoggedIn && loginState.isLoggedIn) {
                isLoggedIn = true
                Handler().post {
                    try {
                        onLoginStateChanged(loginState)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // Called synchronously, before the posted onLoginStateChanged runs.
                    mLoginHelper.redirectAfterLogin(this@FPActivity, loginState)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    open fun showFPDialog(fpDialog: FPDialog) {
        try {
            val containerView = findViewById<ViewGroup>(android.R.id.content)
            // Inflated against the content view for layout params but not attached, because the
            // Dialog takes it as its content.
            val view: View = LayoutInflater.from(this).inflate(R.layout.layout_fp_dialog, containerView, false)
            val textViewTitle = view.findViewById<FPTextView>(R.id.textViewTitle)
            // Null title or message fall back to the app name and the generic error string.
            textViewTitle.text = fpDialog.title ?: getString(R.string.app_name)
            val textViewMessage = view.findViewById<FPTextView>(R.id.textViewMessage)
            textViewMessage.text = fpDialog.message ?: getString(R.string.something_went_wrong)
            val alertDialog = Dialog(this)
            alertDialog.setContentView(view)
            alertDialog.setCancelable(fpDialog.isCancellable)
            alertDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            alertDialog.window?.let {
                val layoutParams = it.attributes
                alertDialog.setCanceledOnTouchOutside(true)
                // Shifts the window 100 pixels up from its default placement.
                layoutParams.y = -100
                it.attributes = layoutParams
            }
            // Buttons are configured after show(); a button whose label has no text keeps its
            // layout text and gets no listener or style.
            alertDialog.show()
            val buttonOkay = view.findViewById<MaterialButton>(R.id.buttonOkay)
            val btnPositive = fpDialog.positive
            if (ValidationUtils.hasText(btnPositive)) {
                buttonOkay.text = btnPositive
                ViewUtils.applyButtonStyle(buttonOkay)
                buttonOkay.setOnClickListener {
                    // Clearing the listener first means a fast second tap cannot call the callback
                    // twice.
                    buttonOkay.setOnClickListener(null)
                    alertDialog.dismiss()
                    fpDialog.alertDialogInterface?.onPositiveClick(fpDialog.requestMode)
                }
            }
            val buttonClose = view.findViewById<MaterialButton>(R.id.buttonClose)
            val btnNegative = fpDialog.negative
            if (ValidationUtils.hasText(btnNegative)) {
                buttonClose.text = btnNegative
                ViewUtils.applyButtonStyle(buttonClose)
                buttonClose.setOnClickListener {
                    buttonClose.setOnClickListener(null)
                    alertDialog.dismiss()
                    fpDialog.alertDialogInterface?.onNegativeClick(fpDialog.requestMode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so every @Inject field is ready before any lifecycle
        // work, including getIntentData below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        getIntentData(intent)
        // The observer, attached later in onResume, compares against this value.
        isLoggedIn = mPreferences.isLoggedIn()
    }

    /**
     * Also removes the observer here, in case onPause did not run or its removal failed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mLoginStateManager.loginState().removeObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused and re-attached in onResume; LiveData then delivers its latest
        // value, so a login made on another screen is seen on return.
        try {
            mLoginStateManager.loginState().removeObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Logs on every resume, not only the first.
            if (shouldSendScreenView) {
                getScreenName()?.let { mAnalyticsHelper.logScreen(it, this) }
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
        try {
            mLoginStateManager.loginState().observe(this, observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun progressDialog(showDialog: Boolean, message: String?) {
        try {
            if (showDialog) {
                // Each show replaces the stored reference, and a hide dismisses only the most
                // recently shown dialog.
                mProgressDialog = ProgressDialogHelper.showProgressDialog(this, message)
            } else {
                ProgressDialogHelper.dismissDialog(this, mProgressDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun handleBackPressed(activity: AppCompatActivity) {
            // The parent comes from the activity's declared parent; with none, the activity just
            // finishes.
            val intent = NavUtils.getParentActivityIntent(activity)
            if (intent != null) {
                val stackBuilder = TaskStackBuilder.create(activity)
                stackBuilder.addNextIntent(intent)
                // Starts the parent through a task stack built from its intent, then finishes this
                // activity so it is not left underneath.
                stackBuilder.startActivities()
                activity.finish()
            } else {
                activity.finish()
            }
        }
    }
}
