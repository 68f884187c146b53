/*
 * Moves the two required string arguments between a Bundle and this class. fromBundle throws
 * IllegalArgumentException when either key is missing or null, so the screen cannot read its
 * arguments without both.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The keys "email" and "otp" are the ones EmailVerifyFragmentDirections.actionPassword writes.
 */
data class SetPasswordFragmentArgs(
  val email: String,
  val otp: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    result.putString("otp", this.otp)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetPasswordFragmentArgs {
      // Set before reading so the bundle unparcels with this app's class loader.
      bundle.setClassLoader(SetPasswordFragmentArgs::class.java.classLoader)
      val email = bundle.getString("email")
        ?: throw IllegalArgumentException("Required argument \"email\" is missing or null")
      val otp = bundle.getString("otp")
        ?: throw IllegalArgumentException("Required argument \"otp\" is missing or null")
      return SetPasswordFragmentArgs(email, otp)
    }
  }
}
