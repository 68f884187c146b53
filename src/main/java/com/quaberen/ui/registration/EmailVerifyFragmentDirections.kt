/*
 * Builds the navigation action from the verify screen to the password step, packing email and code
 * into a Bundle under the keys "email" and "otp".
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quaberen.R

class EmailVerifyFragmentDirections private constructor() {
  /**
   * Private, so callers obtain it only through actionPassword as a NavDirections.
   */
  private data class ActionPassword(
    val email: String,
    val otp: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_password

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("email", this.email)
      result.putString("otp", this.otp)
      return result
    }
  }

  companion object {
    fun actionPassword(email: String, otp: String): NavDirections = ActionPassword(email, otp)
  }
}
