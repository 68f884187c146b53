/*
 * Carries the OTP screen's one required argument, the mobile number, to and from a Bundle under
 * the "mobile" key. fromBundle throws IllegalArgumentException when the key is absent or holds
 * null, so a screen reached without the number fails as soon as its arguments are read.
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.NavArgs

data class OtpVerificationFragmentArgs(
  val mobile: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mobile", this.mobile)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OtpVerificationFragmentArgs {
      bundle.setClassLoader(OtpVerificationFragmentArgs::class.java.classLoader)
      val __mobile : String?
      if (bundle.containsKey("mobile")) {
        __mobile = bundle.getString("mobile")
        if (__mobile == null) {
          throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
      }
      return OtpVerificationFragmentArgs(__mobile)
    }
  }
}
