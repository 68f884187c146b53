/*
 * Screen where the user enters the code sent to their email and submits it for verification. A
 * text watcher copies the field into otp and toggles both the next button and the inline error
 * label. The click handler asks the registration view model to verify the email with that code. An
 * observer of its verification result drives the progress dialog, navigates on success with the
 * email and code, or shows a snackbar on error. The observer is tied to the view lifecycle, so
 * results stop arriving once the view is destroyed.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus
import kotlinx.android.synthetic.main.fragment_verify_email.*

class EmailVerifyFragment : LoginBaseFragment() {
    // Parsed through EmailVerifyFragmentArgs.fromBundle, which throws when email is absent or
    // null.
    private val args: EmailVerifyFragmentArgs by navArgs()

    // Rewritten on every text change and read again when success arrives, so the code passed
    // onward is the field's latest value.
    lateinit var otp: String
    override fun getScreenName(): String = "Email Verify"

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_email
    }

    override fun onViewCreated() {
        textview_otp_next.setOnClickListener {
            val editText = editText_enterotp
            // An empty field shows the inline error instead of calling the view model.
            if (!TextUtils.isEmpty(editText.text.toString())) {
                mRegistrationViewModel.verifyEmail(args.email, otp)
            } else {
                val message = getString(R.string.please_enter_verification_code)
                showVerifyError(true, message)
            }
            // The analytics event is logged on every tap, whether or not verification was
            // requested; a logging exception is caught so the tap still completes.
            try {
                val params = Bundle()
                params.putString("screen", screenName)
                mAnalyticsHelper.logUiEvent("sign_up", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        editText_enterotp.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                otp = s.toString()
                updateNextButtonClick()
                // The error is hidden only when text is present, so deleting everything leaves any
                // shown error in place.
                if (!TextUtils.isEmpty(s.toString())) showVerifyError(false, "")
            }

            override fun afterTextChanged(edit: Editable?) {

            }
        })
        mRegistrationViewModel.verifyEmailLiveData
            .observe(viewLifecycleOwner, Observer<ApiResponse> { response ->
                val status = response.status
                // LOADING opens the dialog with the verifying text; SUCCESS and ERROR both close
                // it before acting.
                when (status) {
                    ApiStatus.SUCCESS -> {
                        progressDialog(false)
                        val action =
                            EmailVerifyFragmentDirections.actionPassword(args.email, otp)
                        findNavController().navigate(action)
                    }
                    ApiStatus.LOADING -> {
                        progressDialog(true, getString(R.string.verifying))
                    }
                    ApiStatus.ERROR -> {
                        progressDialog(false)
                        showSnackBar(response.genericData!!.message)
                    }
                }
            })
    }

    // The message is ignored when hiding; GONE also frees the label's layout space.
    fun showVerifyError(visible: Boolean, message: String) {
        if (visible) {
            textview_otp_error.visibility = View.VISIBLE
            textview_otp_error.text = message
        } else {
            textview_otp_error.visibility = View.GONE
        }
    }

    // Keeps next disabled while otp is empty.
    fun updateNextButtonClick() {
        textview_otp_next.isEnabled = !TextUtils.isEmpty(otp)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
