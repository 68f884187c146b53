/*
 * Runs the sign-up screen, which collects a full name and an email, checks them locally and asks
 * the shared registration view model to sign up. The view model's signUpLiveData then drives what
 * the user sees: a progress dialog while loading, a snack bar with the server message on error,
 * and on success a move to email verification with the typed email. Text watchers on both fields
 * clear that field's error and enable Next only while both fields hold text. The Facebook and
 * Google buttons log an analytics event and then hand off to the hosting loginActivity.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus
import kotlinx.android.synthetic.main.fragment_signup.*

class SignUpFragment : LoginBaseFragment() {

    override fun getScreenName(): String = "Sign Up"

    override fun getLayoutId(): Int = R.layout.fragment_signup

    // Checks run in order (name empty, email empty, email format) and stop at the first failure,
    // so only one error shows at a time; for example, an empty name with a malformed email shows
    // just the name error.
    private fun isValidNameAndEmail(name: String, email: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            val error = getString(R.string.please_enter_full_name)
            showNameError(true, error)
            return false
        }
        if (TextUtils.isEmpty(email)) {
            val error = getString(R.string.please_enter_email)
            showEmailError(true, error)
            return false
        }
        if (!ValidationUtils.isValidEmail(email)) {
            val error = getString(R.string.please_enter_valid_email)
            showEmailError(true, error)
            return false
        }
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binding to viewLifecycleOwner stops delivery once the view is destroyed, so the handlers
        // never touch views that no longer exist.
        mRegistrationViewModel.signUpLiveData.observe(viewLifecycleOwner, Observer { apiResponse: ApiResponse? ->
            when (apiResponse!!.status) {
                ApiStatus.SUCCESS -> {
                    progressDialog(false)
                    // The email is read from the field when success arrives, not taken from the
                    // request, so any edit made while loading is what gets passed on.
                    val email = editText_enterEmail.text.toString()
                    findNavController().navigate(SignUpFragmentDirections.actionEmailVerify(email))
                }
                ApiStatus.ERROR -> {
                    progressDialog(false)
                    showSnackBar(apiResponse.genericData!!.message)
                }
                ApiStatus.LOADING -> progressDialog(true)
                else -> {
                }
            }
        })
    }

    override fun onViewCreated() {
        // The analytics event is logged on every tap, after validation and whether or not it
        // passed.
        textview_next.setOnClickListener(View.OnClickListener {
            val name: String = editText_entername.getText().toString()
            val email: String = editText_enterEmail.getText().toString()
            if (isValidNameAndEmail(name, email)) {
                // The email is passed first, then the name, matching the view model's parameter
                // order.
                mRegistrationViewModel.signUp(email, name)
            }
            // A failure while logging is caught and printed, so it cannot stop the rest of the
            // click handling.
            try {
                val bundle = Bundle()
                bundle.putString("type", "email")
                bundle.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("sign_up", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        editText_enterEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any keystroke hides the stale error at once, before the user taps Next again.
                showEmailError(false, "")
                updateNextButtonClick()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        editText_entername.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showNameError(false, "")
                updateNextButtonClick()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        fb_login.setOnClickListener(View.OnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString("type", "facebook")
                bundle.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("sign_up", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The safe call skips the hand-off when no loginActivity is available.
            loginActivity?.onFacebookLoginClicked()
        })
        tvSignInWithGoogle.setOnClickListener(View.OnClickListener {
            try {
                val bundle = Bundle()
                bundle.putString("type", "google")
                bundle.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("sign_up", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loginActivity?.onGoogleLoginClicked()
        })
    }

    // The message is only set when showing; hiding just sets the view to GONE and leaves the old
    // text in place.
    fun showEmailError(show: Boolean, message: String) {
        if (show) {
            textview_email_error.setVisibility(View.VISIBLE)
            textview_email_error.setText(message)
        } else {
            textview_email_error.setVisibility(View.GONE)
        }
    }

    fun showNameError(show: Boolean, message: String) {
        if (show) {
            textview_name_error.setVisibility(View.VISIBLE)
            textview_name_error.setText(message)
        } else {
            textview_name_error.setVisibility(View.GONE)
        }
    }

    // Next is enabled only while both email and name are filled in
    fun updateNextButtonClick() {
        textview_next.setEnabled(!TextUtils.isEmpty(editText_enterEmail.text.toString()) && !TextUtils.isEmpty(editText_entername.text.toString()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
