/*
 * Drives the email/password login screen. The Next click validates input, builds a password-grant
 * parameter map and hands it to the shared registration view model. The fragment observes two
 * LiveData streams on that model. The refer stream either navigates to the referral-code screen on
 * success or re-posts its payload into the login stream as a success. The login stream toggles the
 * progress dialog, stores access and refresh tokens when the payload is an AuthTokenModel, then
 * opens the home screen, while text watchers clear errors and recompute the Next button's enabled
 * state.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.models.AuthTokenModel
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : LoginBaseFragment() {
    // Tracks whether the password is currently shown unmasked; flipped only by showPassword and
    // hidePassword and read by the eye icon's click handler.
    private var isPasswordVisible = false
    override fun getScreenName(): String = "Login"
    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated() {
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once this
        // fragment's view is destroyed.
        mRegistrationViewModel.showReferLiveData.observe(viewLifecycleOwner, Observer { response ->
            progressDialog(false)
            // The dialog is dismissed before the null check, so even a null emission clears any
            // spinner.
            response ?: return@Observer
            if (ApiStatus.SUCCESS == response.status) {
                loginActivity?.apply {
                    findNavController(R.id.nav_host)?.navigate(R.id.referralCodeFragment)
                }
            } else {
                // A non-success result is re-posted to loginLiveData as SUCCESS carrying
                // genericData, so the login observer below finishes the flow; it proceeds only if
                // that payload is an AuthTokenModel.
                mRegistrationViewModel.loginLiveData.value = ApiResponse.success(response.genericData)
            }
        })
        mRegistrationViewModel.loginLiveData.observe(viewLifecycleOwner, Observer { response ->
            when (response.status) {
                ApiStatus.LOADING -> {
                    progressDialog(true, getString(R.string.logging_in))
                }
                ApiStatus.SUCCESS -> {
                    progressDialog(false)
                    // Any other payload type ends the success case with only the dialog dismissed
                    // and no tokens stored.
                    if (response.any is AuthTokenModel) {
                        mPreferences.setAccessToken((response.any as AuthTokenModel).access_token)
                        mPreferences.setRefreshToken((response.any as AuthTokenModel).refresh_token)
                        loginActivity?.openHomeScreen()
                    }
                }
                ApiStatus.ERROR -> {
                    progressDialog(false)
                    // Assumes every ERROR response carries genericData, since it is dereferenced
                    // with !!.
                    showSnackBar(response.genericData!!.message)
                }
            }
        })

        textview_next.setOnClickListener {
            val email = editText_entername.text.toString().trim()
            val password = editText_password.text.toString().trim()
            // Validation shows its own error and returns false, so nothing is sent or logged when
            // a field is empty or the email is malformed.
            if (isValidEmailAndPassword(email, password)) {
                val params: HashMap<String, String> = HashMap()
                params["client_id"] = "YOUR_CLIENT_ID"
                params["email"] = email
                params["password"] = password
                params["grant_type"] = "password"
                mRegistrationViewModel.login(params, "Email")

                // Analytics failures are caught and printed so they cannot interrupt the click
                // handler after the login request has already been issued.
                try {
                    val bundle = Bundle()
                    bundle.putString("type", "email")
                    bundle.putString("screen", screenName)
                    mAnalyticsHelper.logUiEvent("login", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        tvForgotPassword.setOnClickListener {
            findNavController().navigate(LoginFragmentDirections.actionForgotPassword())
        }
        editText_entername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit in the email field hides its inline error and re-evaluates whether Next
                // is enabled.
                showEmailError(false, "")
                updateNextButtonClick()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        editText_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showNameError(false, "")
                updateNextButtonClick()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        llFacebook.setOnClickListener {
            loginActivity?.onFacebookLoginClicked()
            try {
                val bundle = Bundle()
                bundle.putString("type", "facebook")
                bundle.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("login", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        llGoogle.setOnClickListener {
            loginActivity?.onGoogleLoginClicked()
            try {
                val bundle = Bundle()
                bundle.putString("type", "google")
                bundle.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("login", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivPassWordView.setOnClickListener {
            if (isPasswordVisible) hidePassword() else showPassword()
        }
    }

    fun showEmailError(show: Boolean, message: String) {
        if (show) {
            textview_email_error_login!!.visibility = View.VISIBLE
            textview_email_error_login!!.text = message
        } else {
            textview_email_error_login!!.visibility = View.GONE
        }
    }

    // Checks run in order and stop at the first failure: empty email, then an email
    // ValidationUtils rejects, then empty password. For example, an empty email together with an
    // empty password reports only the email error. Email errors appear inline, while the password
    // error goes to a snackbar through showNameError.
    private fun isValidEmailAndPassword(email: String, password: String): Boolean {
        return if (TextUtils.isEmpty(email)) {
            val errorMessage = getString(R.string.please_enter_email)
            showEmailError(true, errorMessage)
            false
        } else if (!ValidationUtils.isValidEmail(email)) {
            val msg = getString(R.string.please_enter_valid_email)
            showEmailError(true, msg)
            false
        } else if (TextUtils.isEmpty(password)) {
            val errorMessage = getString(R.string.please_enter_full_name)
            showNameError(true, errorMessage)
            false
        } else {
            true
        }
    }

    // Only ever shows a snackbar; a false flag does nothing because there is no inline view to
    // hide.
    fun showNameError(show: Boolean, message: String) {
        if (show) {
            showSnackBar(message)
        }
    }

    // Uses the untrimmed text, so whitespace-only input enables Next and is then rejected by the
    // trimmed checks in isValidEmailAndPassword.
    fun updateNextButtonClick() {
        textview_next.isEnabled = !TextUtils.isEmpty(editText_entername.text.toString()) && !TextUtils.isEmpty(editText_password.text.toString())
    }

    private fun hidePassword() {
        isPasswordVisible = false
        ivPassWordView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_visibility_off))
        editText_password.transformationMethod = PasswordTransformationMethod()
        // Changing the transformation method moves the cursor, so it is placed back at the end of
        // any existing text.
        if (!TextUtils.isEmpty(editText_password.text.toString())) {
            editText_password.setSelection(editText_password.text.length)
        }
    }

    private fun showPassword() {
        isPasswordVisible = true
        ivPassWordView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_visible))
        editText_password.transformationMethod = null
        if (!TextUtils.isEmpty(editText_password.text.toString())) {
            editText_password.setSelection(editText_password.text.length)
        }
    }
}
