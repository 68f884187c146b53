/*
 * Base fragment that injects its Dagger fields on attach, inflates the subclass layout and logs a
 * screen view to analytics each time it is reported visible. Snackbars and progress dialogs go to
 * the host activity when it implements the matching ProgressHelper interface; otherwise these
 * calls do nothing. Empty open hooks let subclasses react to login changes, refresh completion and
 * scroll requests.
 */
package com.quaberen.utils.commons

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaberen.models.LoginState
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs
import com.quaberen.utils.commons.ProgressHelper.SnackBarListener
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.widgets.viewpager.FragmentVisibilityListener
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import timber.log.Timber
import javax.inject.Inject

abstract class FPFragment : Fragment(), FragmentVisibilityListener, HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject
    lateinit var mPreferences: FantasyPreferences
    @Inject
    lateinit var mAppExecutors: AppExecutors
    @Inject
    lateinit var mAnalyticsHelper: UiEventLogger

    /**
     * Both hold the host context captured in onAttach and stay null when it does not implement the
     * interface.
     */
    private var mSnackBarListener: SnackBarListener? = null
    private var mProgressDialogListener: LoadingDialogs? = null

    protected abstract fun getLayoutId(): Int

    /**
     * Returning null makes onFragmentVisible skip the screen log.
     */
    abstract fun getScreenName(): String?

    /**
     * getScreenName() as a property, for callers that read fragment.screenName.
     */
    val screenName: String?
        @JvmName("screenNameProperty") get() = getScreenName()

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs right after super.onAttach so the injected fields are set before
        // onCreateView or any visibility callback reads them.
        AndroidSupportInjection.inject(this)
        if (context is SnackBarListener) {
            mSnackBarListener = context
        }
        if (context is LoadingDialogs) {
            mProgressDialogListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onFragmentVisible() {
        try {
            // requireActivity throws when the fragment is not attached; that and any analytics
            // error are caught and logged at debug level instead of crashing.
            val screenName = getScreenName() ?: return
            mAnalyticsHelper.logScreen(screenName, requireActivity())
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun onFragmentInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun onLoginStateChanged(loginState: LoginState) {

    }

    open fun progressDialog(showDialog: Boolean, message: String?) {
        mProgressDialogListener?.progressDialog(showDialog, message)
    }

    /**
     * Passes a null message to the overridable two-argument form.
     */
    fun progressDialog(showDialog: Boolean) {
        progressDialog(showDialog, null)
    }

    open fun scrollToTop() {

    }

    open fun showSnackBar(message: String) {
        mSnackBarListener?.showSnackBar(message)
    }

    open fun completeRefresh() {

    }
}
