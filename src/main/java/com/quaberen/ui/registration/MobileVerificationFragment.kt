/*
 * Collects a mobile number, asks the registration view model to add it, and on success moves to
 * the OTP screen with the number as its argument. A request starts in one of two ways: the send
 * button, or a phone-number credential returned through onActivityResult with request code 10.
 * Both show a progress dialog kept in mProgressDialog and call addMobileNumber. The result arrives
 * through mMobileNumberLiveData, whose observer dismisses that dialog and then either navigates or
 * shows an error that hides itself after three seconds. That LiveData belongs to the shared view
 * model, so it is reset to null when this view is destroyed.
 */
package com.quaberen.ui.registration

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.animation.AppExecutors
import javax.inject.Inject

class MobileVerificationFragment : LoginBaseFragment() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * SMS Retriever client created in onCreate; it stays null if the fragment had no context at
     * that point.
     */
    private var mClient: SmsRetrieverClient? = null
    /**
     * Dialog shown when a request starts and dismissed by the LiveData observer; each new request
     * replaces this reference.
     */
    private var mProgressDialog: Dialog? = null

    companion object {
        // Strips whitespace and the +91 prefix, keeping at most the last ten digits.
        private fun getFormattedPhoneNumber(mobileNumber: String): String {
            var mobile = mobileNumber.replace("\\s+".toRegex(), "")
            mobile = mobile.replace("+91", "")
            // Example: "98765 43210" loses its spaces and becomes "9876543210", ten characters, so
            // it is returned as is. A thirteen-digit string keeps only its last ten digits, and
            // one shorter than ten comes back unchanged. Every "+91" in the text is removed, not
            // only a leading one.
            if (mobile.length != 10) {
                if (mobile.length > 10) mobile = mobile.substring(mobile.length - 10)
            }
            return mobile
        }
    }

    override fun getScreenName(): String {
        return "Mobile Verification"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mobile_verification
    }

    override fun onViewCreated() {
        requireView().findViewById<FPImageView>(ViewIds.imageViewHeader)
            .loadDrawable(R.drawable.img_gaming_consoles)
        requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).apply {
            ViewUtils.hideKeyboard(this)
            ViewUtils.showKeyboard(this)
            // Any edit clears the error shown on the field itself.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).error = null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        // The note is plain intro text followed by two styled parts that share both sizes and
        // differ only in the third setStyle argument.
        val fontSizeLarge = resources.getDimensionPixelOffset(R.dimen.space_medium)
        val fontSizeSmall = resources.getDimensionPixelOffset(R.dimen.space_xlarge)
        val builder = SpannableBuilder()
        builder.append("\t\t" + getString(R.string.mobile_number_used_for))
        builder.appendStyled(getString(R.string.withdraw_to_paytm), SpanStyle().apply { setStyle(fontSizeLarge, fontSizeSmall, 1) })
        builder.appendStyled(getString(R.string.send_transactional_messages), SpanStyle().apply { setStyle(fontSizeLarge, fontSizeSmall, 2) })
        requireView().findViewById<FPTextView>(ViewIds.textViewMobileNote).text = builder.build()
        // Null values, including the one set in onDestroyView, and loading states are ignored, so
        // the dialog is dismissed only once a final result arrives.
        getMRegistrationViewModel().mMobileNumberLiveData.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            if (it.isLoading()) return@Observer
            ProgressDialogHelper
                .dismissDialog(context, mProgressDialog)
            if (it.isSuccess()) {
                // The number is read again from the field rather than taken from the result; after
                // a credential pick, the field holds the formatted number written into it.
                val mobile = requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).text.toString().trim()
                findNavController().navigate(MobileVerificationFragmentDirections.actionOtpVerification(mobile))
            } else {
                it.message?.let { error -> showMobileRelatedErrors(error) }
            }
        })
        requireView().findViewById<FPTextView>(ViewIds.textViewSendOtp).setOnClickListener {
            val mobileNumber = requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).text.toString().trim()
            // Any trimmed length other than ten focuses the field and shows the invalid-number
            // message; otherwise the dialog is shown and the result comes back through the
            // observer above.
            if (mobileNumber.length != 10) {
                ViewUtils.requestFocus(requireView().findViewById<EditText>(ViewIds.editTextMobileNumber))
                showMobileRelatedErrors(getString(R.string.invalid_mobile_number))
            } else {
                mProgressDialog = ProgressDialogHelper
                    .showProgressDialog(context, null)
                getMRegistrationViewModel().addMobileNumber(mobileNumber)
            }

        }
        // Skipping goes straight to the home screen without a number; nothing happens if
        // loginActivity is null.
        requireView().findViewById<FPTextView>(ViewIds.textViewSkip).setOnClickListener {
            loginActivity?.openHomeScreen()
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes away, so the next view's observer does not receive the last
        // success and navigate again without a new request.
        getMRegistrationViewModel().mMobileNumberLiveData.value = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 10 is handled here; every other result goes no
        // further than the base class.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            val credential = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
            credential?.apply {
                // The credential's id is used as the phone number; an empty id returns without
                // touching the screen.
                val mobileNumber = id
                if (mobileNumber.isEmpty()) return
                // Formats the number, fills the field, opens the keyboard and sends the request
                // without waiting for a tap; any exception in these steps is printed and the
                // screen is left as it is.
                try {
                    val formattedNumber = getFormattedPhoneNumber(mobileNumber)
                    requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).setText(formattedNumber)
                    requireView().findViewById<EditText>(ViewIds.editTextMobileNumber).let {
                        ViewUtils.showKeyboard(it)
                    }
                    formattedNumber?.apply {
                        mProgressDialog = ProgressDialogHelper
                            .showProgressDialog(context, null)
                        getMRegistrationViewModel().addMobileNumber(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no context, the method returns right after super.onCreate and mClient stays null;
        // startSmsRetriever asks Play Services to watch for an incoming SMS, and nothing here
        // reads its result.
        mClient = SmsRetriever.getClient(context ?: return)
        mClient?.apply { startSmsRetriever() }

    }

    private fun showMobileRelatedErrors(error: String?) {
        try {
            val mobileErrorTextView = requireView().findViewById<FPTextView>(ViewIds.textViewMobileError)
            mobileErrorTextView.text = error
            ViewUtils.setVisible(requireView().findViewById(ViewIds.textViewMobileError), true)
            // Handler() binds to the calling thread's looper, the main thread here. Each call
            // posts its own hide, so a second message shown within three seconds is hidden when
            // the first call's timer ends. The runnable catches exceptions because requireView
            // throws once the view is gone.
            Handler().postDelayed(object : Runnable {

                override fun run() {
                    try {
                        ViewUtils.setVisible(requireView().findViewById(ViewIds.textViewMobileError), false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
