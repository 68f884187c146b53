/*
 * Runs sign-in and sign-up around the registration graph, watching two streams of the shared
 * RegistrationViewModel that its screens leave to it. showReferLiveData moves to the referral code
 * screen after a successful login unless the login screen is in front. loginLiveData is acted on
 * only while the sign-up screen is in front, and it ends in openHomeScreen once tokens arrive.
 * Social sign-ins go through SocialSignIn and then the same view-model login as an email login.
 * openHomeScreen sets the logged-in flag, records a LoginState for the asking screen, and either
 * returns RESULT_OK or starts the home screen.
 */
package com.quaberen.ui.registration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.quaberen.R
import com.quaberen.models.AuthTokenModel
import com.quaberen.models.LoginState
import com.quaberen.standin.SocialSignIn
import com.quaberen.ui.home.HomeActivity
import com.quaberen.utils.LoginGate
import com.quaberen.utils.commons.ApiStatus
import com.quaberen.utils.commons.FPMvvmActivity

/**
 * Sign-in and sign-up: hosts the registration graph (nav_host in activity_login), whose screens
 * share this activity's RegistrationViewModel. Opened for a result by a screen that needs a
 * signed-in user, it returns there after the login with a LoginState carrying the request; opened
 * plainly (from the tour, the language screen or a logout), it goes on to the home screen.
 */
class LoginActivity : FPMvvmActivity() {

    /**
     * Taken from this activity's ViewModelProvider, so it is the same instance LoginBaseFragment
     * gets through requireActivity().
     */
    lateinit var mRegistrationViewModel: RegistrationViewModel

    override fun getLayoutId(): Int = R.layout.activity_login

    // Each screen of the graph logs itself.
    override fun getScreenName(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login screen opens on a log out too: the earlier session's login is no longer one
        // for a screen to pick up (a home made afterwards would take it for a new one).
        mLoginStateManager.setLoginState(null)
        mRegistrationViewModel = ViewModelProvider(this, mViewModelFactory).get(RegistrationViewModel::class.java)
        // Google and Facebook sign-ins start from the welcome, login and sign-up screens. The
        // login screen follows their outcome as it does an email login's, the welcome screen only
        // a finished login, the sign-up screen neither: the rest is followed here.
        // After a recreation the value kept from before was already followed.
        val keptRefer = savedInstanceState?.let { mRegistrationViewModel.showReferLiveData.value }
        mRegistrationViewModel.showReferLiveData.observe(this, Observer { response ->
            if (response !== keptRefer && response?.status == ApiStatus.SUCCESS && currentScreen() !is LoginFragment) {
                progressDialog(false, null)
                findNavController(R.id.nav_host).navigate(R.id.referralCodeFragment)
            }
        })
        mRegistrationViewModel.loginLiveData.observe(this, Observer { response ->
            if (currentScreen() !is SignUpFragment) return@Observer
            when (response.status) {
                ApiStatus.LOADING -> progressDialog(true, getString(R.string.logging_in))
                ApiStatus.SUCCESS -> {
                    progressDialog(false, null)
                    // Only an AuthTokenModel payload counts as a finished login; a success with
                    // any other payload just hides the dialog.
                    if (response.any is AuthTokenModel) openHomeScreen()
                }
                ApiStatus.ERROR -> {
                    progressDialog(false, null)
                    response.genericData?.message?.let { showSnackBar(it) }
                }
            }
        })
    }

    /**
     * The screen in front is the NavHostFragment's primary navigation fragment; with none, both
     * observers treat it as neither screen, so a refer success navigates and login results are
     * ignored.
     */
    private fun currentScreen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host)?.childFragmentManager?.primaryNavigationFragment

    override fun onBackPressed() {
        // The graph's own back stack comes first.
        if (!findNavController(R.id.nav_host).popBackStack()) super.onBackPressed()
    }

    fun onGoogleLoginClicked() {
        signInWith(SocialSignIn.GOOGLE, "Google")
    }

    fun onFacebookLoginClicked() {
        signInWith(SocialSignIn.FACEBOOK, "Facebook")
    }

    /**
     * provider selects the SocialSignIn flow; method is passed to the view model's login together
     * with the params.
     */
    private fun signInWith(provider: String, method: String) {
        SocialSignIn.signIn(provider, object : SocialSignIn.Callback {
            override fun onSignedIn(account: SocialSignIn.Account) {
                // The provider's account is exchanged for the app's tokens at the token endpoint:
                // the email login's request with the provider, its user id and its token in place
                // of the password.
                val params: HashMap<String, String> = HashMap()
                params["client_id"] = "YOUR_CLIENT_ID"
                params["grant_type"] = "password"
                params["email"] = account.email
                params["provider"] = account.provider
                params["uid"] = account.uid
                params["access_token"] = account.accessToken
                mRegistrationViewModel.login(params, method)
            }

            // A failed provider sign-in makes no request, so there is no progress dialog to close.
            override fun onFailed(message: String) {
                showSnackBar(message)
            }
        })
    }

    /**
     * The end of every sign-in and sign-up: the tokens are stored by then, and the screens read
     * the user as signed in from here on.
     */
    fun openHomeScreen() {
        mPreferences.setLoggedIn(true)
        // 0 when the extra is absent, as after start().
        val requestMode = intent.getIntExtra(LoginGate.EXTRA_REQUEST_MODE, 0)
        // The screen that asked for the login resumes its action from this state (see
        // PostLoginRedirector); the extras carry the screen's name and its bundle.
        mLoginStateManager.setLoginState(LoginState(requestMode, intent.extras, true))
        // The extra's presence, not its value, decides: a caller that asked for the login gets
        // RESULT_OK back, and a plain opening starts home instead. Both paths finish this screen.
        if (intent.hasExtra(LoginGate.EXTRA_REQUEST_MODE)) {
            setResult(Activity.RESULT_OK)
        } else {
            HomeActivity.start(this)
        }
        finish()
    }

    companion object {
        /** No screen resumes a like after the login; the bundle names the contest and the like. */
        const val REQUEST_CONTEST_LIKE = 35

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        @JvmStatic
        @JvmOverloads
        fun startForResult(context: Context, requestCode: Int, bundle: Bundle? = null) {
            LoginGate.requestLogin(context, requestCode, bundle)
        }

        @JvmStatic
        fun startLoginForContestLike(context: Context, contestId: Int, isLiked: Boolean) {
            // E.g. contest 12, liked, gives {contest_id=12, is_liked=true} under request code 35.
            val bundle = Bundle()
            bundle.putInt("contest_id", contestId)
            bundle.putBoolean("is_liked", isLiked)
            startForResult(context, REQUEST_CONTEST_LIKE, bundle)
        }
    }
}
