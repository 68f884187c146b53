/*
 * Typed holder for the single required email argument of the verify screen, converting it to and
 * from a Bundle under the key "email".
 */
package com.quaberen.ui.registration

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailVerifyFragmentArgs(
  val email: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailVerifyFragmentArgs {
      bundle.setClassLoader(EmailVerifyFragmentArgs::class.java.classLoader)
      // Either a missing key or a stored null throws IllegalArgumentException, so a verify screen
      // opened without an email fails here rather than later.
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return EmailVerifyFragmentArgs(__email)
    }
  }
}
