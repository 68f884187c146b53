/*
 * Screen that requests a password reset link for an entered email. The text watcher enables next
 * only while the field is non-empty. A tap sends the field text to the registration view model's
 * resetPassword. An observer of forgotPasswordLiveData shows a progress dialog while the request
 * runs, then a confirmation or error snackbar.
 */
package com.quaberen.ui.registration

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.quaberen.R
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus
import kotlinx.android.synthetic.main.fragment_forgot_password.*

class ForgotPasswordFragment : LoginBaseFragment() {
    override fun getScreenName(): String = "Forgot Password"

    override fun getLayoutId(): Int {
        return R.layout.fragment_forgot_password
    }

    override fun onViewCreated() {
        mRegistrationViewModel.forgotPasswordLiveData
            .observe(viewLifecycleOwner, Observer<ApiResponse> { response ->
                val status = response.status
                when (status) {
                    // Success keeps the user on this screen; only the snackbar confirms that the
                    // link was sent.
                    ApiStatus.SUCCESS -> {
                        val msg = getString(R.string.password_link_sent)
                        showSnackBar(msg)
                        progressDialog(false)
                    }
                    ApiStatus.LOADING -> {
                        progressDialog(true, getString(R.string.sending_reset_link))
                    }
                    ApiStatus.ERROR -> {
                        progressDialog(false)
                        showSnackBar(response.genericData!!.message)
                    }
                }
            })
        // The watcher fires only on edits, so until the first keystroke the next button keeps
        // whatever enabled state the layout gives it.
        editText_enterEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateNextButtonClick()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        textview_next.setOnClickListener({ view ->
            val editText = editText_enterEmail
            mRegistrationViewModel.resetPassword(editText.text.toString())
        })
    }

    // The button's state is derived from the field text directly, with no cached copy as in the
    // verify screen.
    fun updateNextButtonClick() {
        textview_next.isEnabled = !TextUtils.isEmpty(editText_enterEmail.text.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
