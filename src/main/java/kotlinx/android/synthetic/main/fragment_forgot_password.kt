// View accessors for the layout fragment_forgot_password, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_forgot_password

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Shares its name, type and id with the signup layout's editText_enterEmail, so either import
 * finds the same view in a given fragment.
 */
val Fragment.editText_enterEmail get() = requireView().findViewById<android.widget.EditText>(R.id.editText_enterEmail)
val Fragment.textview_next get() = requireView().findViewById<android.widget.TextView>(R.id.textview_next)
