/*
 * Runs the registration entry screen. It watches the shared registration view model for login
 * results and animates the ball, batsman and welcome text into view. Taps go to email sign-up or
 * login, Google or Facebook login, or back navigation, and each one logs an analytics event first.
 * A successful login saves the returned tokens before the login activity opens the home screen.
 */
package com.quaberen.ui.registration

import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.models.AuthTokenModel
import com.quaberen.ui.home.HomeActivity
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import kotlinx.android.synthetic.main.fragment_registration.*

class RegistrationFragment : LoginBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_registration

    override fun getScreenName(): String? {
        return ScreenNames.REGISTRATION.value
    }

    override fun onViewCreated() {
        // Observing with viewLifecycleOwner ties the subscription to this view, so results stop
        // after the view is destroyed and a recreated view subscribes afresh.
        mRegistrationViewModel.loginLiveData.observe(viewLifecycleOwner, Observer<ApiResponse> {
            when (it.status) {
                ApiStatus.LOADING -> {
                    progressDialog(true, getString(R.string.logging_in))
                }
                ApiStatus.SUCCESS -> {
                    progressDialog(false)
                    // The payload is cast to AuthTokenModel, so a SUCCESS carrying another type
                    // throws; both tokens are stored before openHomeScreen so the next screen can
                    // read them.
                    mPreferences.accessToken = (it.any as AuthTokenModel).access_token
                    mPreferences.refreshToken = (it.any as AuthTokenModel).refresh_token
                    loginActivity?.openHomeScreen()
                }
                ApiStatus.ERROR -> {
                    progressDialog(false)
                    // The !! assumes every ERROR response carries genericData; an ERROR without it
                    // throws instead of showing a message.
                    showSnackBar(it.genericData!!.message)
                }
            }

        })

        // Ball flies in from the top right while growing and fading in
        imageView_ball.alpha = 0f
        imageView_ball.scaleX = 0.1f
        imageView_ball.scaleY = 0.1f
        imageView_ball.translationY = -150f
        imageView_ball.translationX = 150f
        // All five ball animators share a 300 ms delay and a 500 ms duration. The move from (150,
        // -150) to its place, the scale from 0.1 to 1 and the fade from 0 to 1 therefore all end
        // together at 800 ms.
        imageView_ball.animate()
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()
        imageView_ball.animate()
                .translationX(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()

        imageView_ball.animate()
                .scaleX(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()
        imageView_ball.animate()
                .scaleY(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()

        imageView_ball.animate()
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()
        imageView_ball.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // The batsman slides in from 200 px to the right on the same timing as the ball, also
        // settling at 800 ms.
        imageview_batsman.translationX = 200f
        imageview_batsman.animate()
                .translationX(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()
        imageview_batsman.animate()
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setStartDelay(300)
                .setDuration(500).start()

        textview_welcome.alpha = 0f
        textview_welcome.visibility = View.VISIBLE
        // The text starts at 550 ms and fades over 600 ms, so it settles last at 1150 ms; the
        // alpha of 0 set above keeps it hidden once it is made visible.
        textview_welcome.animate()
                .alpha(1f)
                .setStartDelay(550)
                .setDuration(600).start()

        textViewSignUp.setOnClickListener {
            // Logging is wrapped so that any exception is only printed and the navigation below
            // still runs; the other three buttons follow the same pattern.
            try {
                val bundle = Bundle()
                bundle.putString("type", "email")
                bundle.putString("screen", screenName)
                UiEventLogger.logEvent(mAnalyticsHelper, "sign_up", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findNavController().navigate(RegistrationFragmentDirections.actionSignUp())
        }
        textViewLogin.setOnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString("type", "email")
                bundle.putString("screen", screenName)
                UiEventLogger.logEvent(mAnalyticsHelper, "login", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findNavController().navigate(RegistrationFragmentDirections.actionLogin())
        }
        makeStringSpannable()
        layoutGoogleLogin.setOnClickListener {
            try {
                val bundle = Bundle()
                // Google and Facebook taps log the same "login" event as email login and differ
                // only in the type value.
                bundle.putString("type", "google")
                bundle.putString("screen", screenName)
                UiEventLogger.logEvent(mAnalyticsHelper, "login", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loginActivity?.onGoogleLoginClicked()
        }
        layoutFacebookLogin.setOnClickListener {

            try {
                val bundle = Bundle()
                bundle.putString("type", "facebook")
                bundle.putString("screen", screenName)
                UiEventLogger.logEvent(mAnalyticsHelper, "login", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loginActivity?.onFacebookLoginClicked()
        }
        imageViewBack.setOnClickListener {

            // When the login activity is first in its task, finishing it would leave no screen
            // behind, so the home activity is started instead; otherwise finishing returns to the
            // screen that opened it.
            if (loginActivity?.isTaskRoot == true) {
                loginActivity?.let { it1 ->
                    HomeActivity.start(it1)
                }
            } else {
                loginActivity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Builds one sentence from prefix, terms link, the localized "and", privacy link and postfix,
    // adding the spaces between the pieces itself.
    private fun makeStringSpannable() {
        val termsAndCondition = getString(R.string.terms_and_conditions)
        val privacyPolicy = getString(R.string.privacy_policy)
        // LinkMovementMethod delivers taps to the clickable spans; without it the links would
        // render but not respond.
        textView_terms_condition.movementMethod = LinkMovementMethod.getInstance()
        textView_terms_condition.text = SpannableBuilder().apply {

            appendText(getString(R.string.sign_up_prefix))
            appendText(" ")
            appendSpan(termsAndCondition, SpanStyle().apply {
                clickListener(object : SpanStyle.ClickListener {
                            override fun onClick() {
                                // requireActivity is resolved at tap time, so a tap after the
                                // fragment is detached throws.
                                DeepLinkHandler.launchDeepLink(requireActivity(), Uri.parse("https://www.app.example/terms-and-conditions"))
                            }

                        })
            })
            appendText(" ${getString(R.string.and)} ")
            appendSpan(privacyPolicy, SpanStyle().apply {
                clickListener(object : SpanStyle.ClickListener {
                            override fun onClick() {
                                DeepLinkHandler.launchDeepLink(requireActivity(), Uri.parse("https://www.app.example/privacy-policy"))
                            }

                        })
            })
            appendText(" ")
            appendText(getString(R.string.sign_up_postfix))
        }.build()
    }


}
