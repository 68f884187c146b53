/*
 * Sends a trimmed referral code through the shared RegistrationViewModel and follows
 * referralCodeLiveData for the current view. Loading shows the dialog, success moves on to mobile
 * verification, and an error is written under the field. Skip makes the same move with no request.
 * The result is cleared when the view goes, so a later view starts without it.
 */
package com.quaberen.ui.registration

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus

/**
 * Shown to a new user after signing up or signing in (the profile's show_refer_screen): applies a
 * friend's referral code, or skips it, and moves on to the mobile number.
 */
class ReferralCodeFragment : LoginBaseFragment() {

    override fun getScreenName(): String = "Referral Code"

    override fun getLayoutId(): Int = R.layout.fragment_referral_code

    override fun onViewCreated() {
        mRegistrationViewModel.referralCodeLiveData.observe(viewLifecycleOwner, Observer<ApiResponse> { response ->
            response ?: return@Observer
            when (response.status) {
                ApiStatus.LOADING -> progressDialog(true)
                ApiStatus.SUCCESS -> {
                    progressDialog(false)
                    findNavController().navigate(ReferralCodeFragmentDirections.actionMobileVerification())
                }
                ApiStatus.ERROR -> {
                    progressDialog(false)
                    // Falls back to the generic text when the response carries no message.
                    showReferralError(response.genericData?.message ?: getString(R.string.something_went_wrong))
                }
            }
        })
        requireView().findViewById<TextView>(R.id.textViewApply).setOnClickListener {
            val code = requireView().findViewById<EditText>(R.id.editTextReferralCode).text.toString().trim()
            // E.g. "   " trims to empty and shows the prompt without sending a request.
            if (TextUtils.isEmpty(code)) {
                showReferralError(getString(R.string.please_enter_referral_code))
            } else {
                mRegistrationViewModel.setReferralCode(code)
            }
        }
        requireView().findViewById<TextView>(R.id.textViewSkip).setOnClickListener {
            // Skipping sends nothing and lands on the same screen as a successful code.
            findNavController().navigate(ReferralCodeFragmentDirections.actionMobileVerification())
        }
    }

    private fun showReferralError(message: String) {
        requireView().findViewById<TextView>(R.id.textViewReferralError).text = message
    }

    override fun onDestroyView() {
        // A result already shown is not replayed to the next view of this screen.
        mRegistrationViewModel.referralCodeLiveData.value = null
        super.onDestroyView()
    }
}
