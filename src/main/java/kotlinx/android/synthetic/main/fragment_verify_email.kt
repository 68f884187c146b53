// View accessors for the layout fragment_verify_email, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_verify_email

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Each of these lookups runs again on every read. Reading the entered code after onDestroyView
 * throws IllegalStateException from requireView.
 */
val Fragment.editText_enterotp get() = requireView().findViewById<android.widget.EditText>(R.id.editText_enterotp)
val Fragment.textview_otp_error get() = requireView().findViewById<android.widget.TextView>(R.id.textview_otp_error)
/**
 * Null if the id is missing.
 */
val Fragment.textview_otp_next get() = requireView().findViewById<android.widget.TextView>(R.id.textview_otp_next)
