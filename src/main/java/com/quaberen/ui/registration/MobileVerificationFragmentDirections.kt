/*
 * Builds the navigation request from the number screen to the OTP screen. A private data class
 * carries the number, reports action_otp_verification as its action and puts the number under the
 * "mobile" key that OtpVerificationFragmentArgs reads.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quaberen.R

class MobileVerificationFragmentDirections private constructor() {
  private data class ActionOtpVerification(
    val mobile: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_otp_verification

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("mobile", this.mobile)
      return result
    }
  }

  companion object {
    fun actionOtpVerification(mobile: String): NavDirections = ActionOtpVerification(mobile)
  }
}
