/*
 * Takes the number passed from the previous screen, lets the user enter or receive an OTP, and
 * asks the registration view model to verify it, opening the home screen on success. Verify and
 * resend both show a progress dialog kept in mProgressDialog. Resend calls addMobileNumber again
 * and so reports through the same mMobileNumberLiveData the number screen observes, while
 * verification reports through mOtpLiveData. An OTP from an SMS arrives as an SmsEvent on the
 * EventBus, which is subscribed only between onStart and onStop.
 */
package com.quaberen.ui.registration

import android.app.Dialog
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.profile.mobile.SmsBroadcastReceiver.SmsEvent
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.otpview.OtpTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OtpVerificationFragment : LoginBaseFragment() {

    private var mProgressDialog: Dialog? = null
    /**
     * Read lazily from the fragment arguments through OtpVerificationFragmentArgs.fromBundle,
     * which throws if mobile is absent.
     */
    private val args: OtpVerificationFragmentArgs by navArgs()

    override fun getScreenName(): String {
        return "Mobile Verification"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_otp_verification
    }

    override fun onViewCreated() {
        requireView().findViewById<FPImageView>(ViewIds.imageViewHeader)
                .loadDrawable(R.drawable.img_gaming_consoles)

        val fontSizeLarge = resources.getDimensionPixelOffset(R.dimen.space_medium)
        val fontSizeSmall = resources.getDimensionPixelOffset(R.dimen.space_xlarge)
        val builder = SpannableBuilder()
        builder.append("\t\t" + getString(R.string.mobile_number_used_for))
        builder.appendStyled(getString(R.string.withdraw_to_paytm), SpanStyle().apply { setStyle(fontSizeLarge, fontSizeSmall, 1) })
        builder.appendStyled(getString(R.string.send_transactional_messages), SpanStyle().apply { setStyle(fontSizeLarge, fontSizeSmall, 2) })
        requireView().findViewById<FPTextView>(ViewIds.textViewOtpNote).text = builder.build()

        requireView().findViewById<FPTextView>(ViewIds.textViewVerifyOtp).setOnClickListener {
            val otp = requireView().findViewById<OtpTextView>(ViewIds.otpTextView).otp
            // Only null or empty text is refused; the OTP's length is not checked here, so any
            // non-empty entry goes to verifyOtp along with the number from args.
            if (otp.isNullOrEmpty()) {
                showOtpRelatedErrors(getString(R.string.invalid_otp))
            } else {
                mProgressDialog = ProgressDialogHelper.showProgressDialog(context, null)
                getMRegistrationViewModel().verifyOtp(args.mobile, otp)
            }
        }
        requireView().findViewById<FPTextView>(ViewIds.textViewResendOtp).setOnClickListener {
            // Resend reuses the number from args; its result comes through the
            // mMobileNumberLiveData observer below, not through mOtpLiveData.
            mProgressDialog = ProgressDialogHelper.showProgressDialog(context, null)
            getMRegistrationViewModel().addMobileNumber(args.mobile)
        }
        // The resend's answer ends its progress dialog; a failure shows as an OTP error.
        getMRegistrationViewModel().mMobileNumberLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null || it.isLoading()) return@Observer
            ProgressDialogHelper.dismissDialog(context, mProgressDialog)
            if (!it.isSuccess()) it.message?.let { error -> showOtpRelatedErrors(error) }
            // Cleared once handled, so the number screen, shown again on back, does not replay it.
            getMRegistrationViewModel().mMobileNumberLiveData.value = null
        })

        // Every non-loading result dismisses the dialog. On success, the optional server message
        // is shown as a toast before the home screen opens; on failure, the error text goes to the
        // timed error view.
        getMRegistrationViewModel().mOtpLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isLoading()) return@Observer
            ProgressDialogHelper.dismissDialog(context, mProgressDialog)
            if (it.isSuccess()) {
                it.data?.message?.let { message ->
                    context?.let { context -> ResourceUtils.showToast(context, message) }
                }

                loginActivity?.openHomeScreen()
            } else {
                it.message?.let { error -> showOtpRelatedErrors(error) }
            }
        })
    }

    /**
     * Shows the message for three seconds; as on the number screen, each call posts its own hide,
     * and a hide that runs after the view is gone is caught.
     */
    private fun showOtpRelatedErrors(error: String?) {
        try {
            val otpErrorTextView = requireView().findViewById<FPTextView>(ViewIds.textViewOtpError)
            otpErrorTextView.text = error
            ViewUtils.setVisible(requireView().findViewById(ViewIds.textViewOtpError), true)
            Handler().postDelayed(object : Runnable {

                override fun run() {
                    try {
                        ViewUtils.setVisible(requireView().findViewById(ViewIds.textViewOtpError), false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks run in order: a timeout shows the check-inbox message, otherwise a non-empty otp
     * fills the OTP view, otherwise a non-empty error is shown. An empty otp only leaves its apply
     * block, so an event with an empty otp and a non-empty error shows the error, and one with
     * neither does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtpFetched(listener: SmsEvent) {
        if (listener.timedOut) {
            showOtpRelatedErrors(getString(R.string.check_inbox_for_otp))
            return
        }
        listener.otp?.apply {
            if (this.isEmpty()) return@apply
            requireView().findViewById<OtpTextView>(ViewIds.otpTextView).setOTP(this)
            return
        }
        listener.error?.apply {
            if (this.isEmpty()) return@apply
            showOtpRelatedErrors(this)
            return
        }
    }

    /**
     * Registered in onStart and removed in onStop, so onOtpFetched runs only while the fragment is
     * started, and on the main thread.
     */
    override fun onStart() {
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
