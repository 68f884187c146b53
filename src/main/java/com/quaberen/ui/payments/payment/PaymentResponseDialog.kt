/*
 * Shows a full-screen payment result whose Lottie animation is driven by a PaymentResponseState.
 * The first state comes from newInstance or, after recreation, from the arguments, and the
 * creditResult of the activity-scoped WalletViewModel then moves it to SUCCESS or FAILURE. On each
 * frame, onAnimationUpdate reads the state. The loading states rewind to loop a segment: 0 to 0.28
 * for success and 0.5 to 0.68 for failure. SUCCESS pauses near 0.46, shows a message and a second
 * later calls finishWithSuccess on a PaymentsActivity host. FAILURE pauses near 0.95 and shows the
 * error text and the retry button. setupView must run before any observing or animating, because
 * it sets up the ViewModel.
 */
package com.quaberen.ui.payments.payment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.payment.WalletViewModel
import com.quaberen.models.UserCredit
import com.quaberen.utils.PaymentGateway
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.lottie.LottieView
import com.google.android.material.button.MaterialButton
import timber.log.Timber

class PaymentResponseDialog : FPMvvmDialogFragment(), ValueAnimator.AnimatorUpdateListener {

    /**
     * This text is shown only on success when the gateway is RAZORPAY.
     */
    private var message: CharSequence? = null

    private lateinit var mPaymentViewModel: WalletViewModel
    private var gateway: PaymentGateway? = null

    /**
     * The credit observer changes this value and each animation frame reads it. newInstance stores
     * only the first value in the arguments and later changes are not written back, so a recreated
     * dialog starts again from that first value.
     */
    var state: PaymentResponseState = PaymentResponseState.SUCCESS_LOADING

    fun setMessage(message: CharSequence?) {
        this.message = message
        // The message is kept in the arguments only when they already exist, so call this after
        // newInstance. Otherwise the message lives only in the field and is lost if the fragment
        // is recreated.
        arguments?.putCharSequence("message", message)
    }

    private val resourceObserver = Observer<Resource<UserCredit>> {
        // A loading result leaves the state as it is, so the current loading loop keeps running.
        if (it.isLoading()) {
            return@Observer
        }
        if (it.isSuccess()) {
            Timber.e(it.data?.status.toString())
            // Only the exact status "success" counts. Any other status, and null data, leads to
            // FAILURE.
            if (it.data?.status == "success") {
                state = PaymentResponseState.SUCCESS
            } else {
                // Jumps to the failure half of the animation at 0.5, so the next frames head
                // toward the 0.95 failure pause.
                requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.5f
                requireView().findViewById<LottieView>(R.id.lottieView).clearAnimation()
                state = PaymentResponseState.FAILURE
            }
        } else {
            // Every result that is neither loading nor success is treated as a failed payment.
            state = PaymentResponseState.FAILURE
            requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.5f
        }
        // Restarts playback if it had stopped, so onAnimationUpdate sees the new state on the next
        // frame.
        if (!requireView().findViewById<LottieView>(R.id.lottieView).isAnimating) {
            requireView().findViewById<LottieView>(R.id.lottieView).playAnimation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment_response
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the system recreates the dialog, its state, gateway and message come back from its
        // arguments.
        arguments?.let {
            // The saved state takes priority over the field. Gateway and message are filled from
            // the arguments only while they are still null.
            state = it.getSerializable("state") as? PaymentResponseState ?: state
            gateway = gateway ?: it.getSerializable("gateway") as? PaymentGateway
            message = message ?: it.getCharSequence("message")
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FPFullScreenDialogStyle)
    }

    override fun onDestroyView() {
        // Each cleanup step has its own try, so a failure in one does not skip the others or the
        // observer removal below.
        try {
            if (requireView().findViewById<LottieView>(R.id.lottieView).isAnimating) {
                requireView().findViewById<LottieView>(R.id.lottieView).clearAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            requireView().findViewById<LottieView>(R.id.lottieView).removeAllAnimatorListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Without this, later frames would still call onAnimationUpdate, which uses
            // requireView, after the view is gone.
            requireView().findViewById<LottieView>(R.id.lottieView).removeUpdateListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The observer is bound to the fragment's lifecycle, not the view's, so it has to be
        // removed here. Otherwise it could call requireView while no view exists.
        mPaymentViewModel.creditResult.removeObserver(resourceObserver)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setWindowAnimations(R.style.SlideFromBottomDialogAnimation)
        }
    }

    override fun setupView(view: View) {
        activity?.let {
            // Scoped to the activity, so this dialog sees the same creditResult that the activity
            // drives.
            mPaymentViewModel = ViewModelProvider(it, mViewModelFactory)[WalletViewModel::class.java]
        }
        // LiveData delivers its latest value when the observer becomes active, so a result that is
        // already there changes the state right away.
        mPaymentViewModel.creditResult.observe(this, resourceObserver)
        requireView().findViewById<LottieView>(R.id.lottieView).addAnimatorUpdateListener(this)
        // The retry button only closes the dialog.
        requireView().findViewById<MaterialButton>(R.id.buttonRetry).setOnClickListener {
            dismiss()
        }
        // Plays at 1.5 times normal speed, so the loops and pauses below come sooner.
        requireView().findViewById<LottieView>(R.id.lottieView).setSpeed(1.5f)

        when (state) {
            // Starts the success loop from 0, and onAnimationUpdate rewinds it each time it
            // reaches 0.28.
            PaymentResponseState.SUCCESS_LOADING -> {
                if (requireView().findViewById<LottieView>(R.id.lottieView) != null) {
                    requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.0f
                    requireView().findViewById<LottieView>(R.id.lottieView).playAnimation()
                }
            }

            // Starts the failure loop at 0.5, and onAnimationUpdate sends it back to 0.5 once it
            // passes 0.68.
            PaymentResponseState.FAILURE_LOADING -> {
                if (requireView().findViewById<LottieView>(R.id.lottieView) != null) {
                    requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.5f
                    requireView().findViewById<LottieView>(R.id.lottieView).playAnimation()
                }
            }

            // Plays on from the current frame toward the 0.46 success pause.
            PaymentResponseState.SUCCESS -> {
                if (requireView().findViewById<LottieView>(R.id.lottieView).isAnimating) {

                } else {
                    requireView().findViewById<LottieView>(R.id.lottieView).playAnimation()
                }
            }

            PaymentResponseState.FAILURE -> {
                // Jumps to the failure half, so playback runs on to the 0.95 pause.
                requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.5f
                if (requireView().findViewById<LottieView>(R.id.lottieView).isAnimating) {

                } else {
                    requireView().findViewById<LottieView>(R.id.lottieView).playAnimation()
                }
            }
        }
    }

    // Loops or finishes the animation at fixed progress points, depending on the current state
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when {
            animation == null -> {
                return
            }

            animation.animatedValue == null -> {
                return
            }

            else -> {
                // Turns the animated fraction into a whole percent by cutting off the fraction, so
                // 0.289 gives 28 and 0.955 gives 95.
                val progress = (animation.animatedValue as Float * 100).toInt()
                when (state) {
                    PaymentResponseState.FAILURE -> {
                        when {
                            // Pauses once progress reaches 95 or more, which is the last 5 percent
                            // of the animation.
                            progress >= (100.0f * 0.95f) -> {
                                requireView().findViewById<LottieView>(R.id.lottieView).pauseAnimation()
                                // The text and button updates are posted to the current thread's
                                // looper, so they run after the pause.
                                Handler().post {
                                    val resource = mPaymentViewModel.creditResult.value
                                    val paymentMessage = resource?.data?.paymentMessage
                                    // Falls back to the generic error string when the result has
                                    // no payment message.
                                    if (paymentMessage == null) {
                                        requireView().findViewById<FPTextView>(R.id.textViewErrorMessage).text = getString(R.string.something_went_wrong)
                                    } else {
                                        requireView().findViewById<FPTextView>(R.id.textViewErrorMessage).text = paymentMessage
                                    }
                                    ViewUtils.setVisible(requireView().findViewById<FPTextView>(R.id.textViewErrorMessage), true)
                                    ViewUtils.setVisible(requireView().findViewById<MaterialButton>(R.id.buttonRetry), true)
                                }
                            }
                        }


                    }

                    PaymentResponseState.SUCCESS -> {
                        when {
                            // At 46 percent or more the success animation stops, so 0.46 gives 46
                            // and passes.
                            progress >= (100.0f * 0.46f) -> {
                                val resource = mPaymentViewModel.creditResult.value
                                // The text depends on the gateway: null gives the stock success
                                // string, RAZORPAY gives the message set on this dialog, and any
                                // other gateway gives the result's payment message, with the stock
                                // string as fallback.
                                requireView().findViewById<FPTextView>(R.id.textViewErrorMessage).text = when (gateway) {
                                    null -> {
                                        getString(R.string.payment_successful)
                                    }

                                    PaymentGateway.RAZORPAY -> {
                                        message
                                    }

                                    else -> {
                                        resource?.data?.paymentMessage ?: getString(R.string.payment_successful)
                                    }
                                }
                                ViewUtils.setVisible(requireView().findViewById<FPTextView>(R.id.textViewErrorMessage), true)
                                requireView().findViewById<LottieView>(R.id.lottieView).pauseAnimation()
                                // Waits one second so the message can be read, then dismisses and
                                // calls finishWithSuccess only when the host is a
                                // PaymentsActivity.
                                Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        activity?.let {
                                            try {
                                                if (it is PaymentsActivity) {
                                                    dismiss()
                                                    it.finishWithSuccess()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }, 1000)
                            }
                        }
                    }

                    PaymentResponseState.SUCCESS_LOADING -> {
                        when {
                            // At 28 percent the success loop rewinds to 0, which gives a 0 to 0.28
                            // loop while waiting for the result.
                            progress >= (100.0f * 0.28f) -> {
                                requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.0f
                            }
                        }
                    }
                    PaymentResponseState.FAILURE_LOADING -> {
                        when {
                            // Uses strictly above 68, so 0.689 (68) plays on while 0.69 (69) sends
                            // playback back to 0.5, which gives a 0.5 to 0.68 loop.
                            progress > (100.0f * 0.68f) -> {
                                requireView().findViewById<LottieView>(R.id.lottieView).progress = 0.5f
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Sets the state and gateway on the instance and keeps them in the arguments too, so a
         * fragment recreated by the system comes back with the same state and gateway.
         */
        fun newInstance(lottieStates: PaymentResponseState, gateway: PaymentGateway): PaymentResponseDialog {
            val fragment = PaymentResponseDialog()
            fragment.state = lottieStates
            fragment.gateway = gateway
            fragment.arguments = Bundle().apply {
                putSerializable("state", lottieStates)
                putSerializable("gateway", gateway)
            }
            return fragment
        }
    }
}
