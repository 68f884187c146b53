/*
 * Takes the verified email and code from its arguments and sends them with the chosen password
 * through RegistrationViewModel.setPassword. It follows passwordLiveData for the current view:
 * success moves to the referral code screen, and an error is written under the field. The result
 * is cleared when the view goes, so a kept success does not navigate again from a later view.
 */
package com.quaberen.ui.registration

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.quaberen.R
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.ApiStatus

/**
 * The last step of an email sign-up: the verified address and its code come as arguments, the user
 * chooses a password, and the account is signed in with it (the tokens are stored by the view
 * model). A new account then goes on to the referral code.
 */
class SetPasswordFragment : LoginBaseFragment() {
    /**
     * Read lazily from the arguments; if email or otp is missing, fromBundle throws at the first
     * use, when Next is tapped.
     */
    private val args: SetPasswordFragmentArgs by navArgs()

    override fun getScreenName(): String = "Set Password"

    override fun getLayoutId(): Int = R.layout.fragment_set_password

    override fun onViewCreated() {
        mRegistrationViewModel.passwordLiveData.observe(viewLifecycleOwner, Observer<ApiResponse> { response ->
            response ?: return@Observer
            when (response.status) {
                ApiStatus.LOADING -> progressDialog(true)
                ApiStatus.SUCCESS -> {
                    progressDialog(false)
                    findNavController().navigate(SetPasswordFragmentDirections.actionReferralCode())
                }
                ApiStatus.ERROR -> {
                    progressDialog(false)
                    showPasswordError(response.genericData?.message ?: getString(R.string.something_went_wrong))
                }
            }
        })
        requireView().findViewById<TextView>(R.id.textview_next).setOnClickListener {
            // Not trimmed, unlike the referral code: spaces are part of the password. Only an
            // empty entry is refused, so "  " is sent.
            val password = requireView().findViewById<EditText>(R.id.editText_password).text.toString()
            if (TextUtils.isEmpty(password)) {
                showPasswordError(getString(R.string.empty_password))
            } else {
                mRegistrationViewModel.setPassword(args.email, args.otp, password)
            }
        }
    }

    private fun showPasswordError(message: String) {
        requireView().findViewById<TextView>(R.id.textview_password_error).text = message
    }

    override fun onDestroyView() {
        mRegistrationViewModel.passwordLiveData.value = null
        super.onDestroyView()
    }
}
