/*
 * Builds the navigation actions out of the sign-up screen: one plain action with no arguments, and
 * one that places the email in its bundle under the "email" key for the verification destination.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R

class SignUpFragmentDirections private constructor() {
  private data class ActionEmailVerify(
    val email: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_email_verify

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("email", this.email)
      return result
    }
  }

  companion object {
    fun actionReferralCode(): NavDirections = ActionOnlyNavDirections(R.id.action_referral_code)

    fun actionEmailVerify(email: String): NavDirections = ActionEmailVerify(email)
  }
}
