// View accessors for the layout fragment_signup, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_signup

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.editText_enterEmail get() = requireView().findViewById<android.widget.EditText>(R.id.editText_enterEmail)
val Fragment.editText_entername get() = requireView().findViewById<android.widget.EditText>(R.id.editText_entername)
/**
 * Declared as plain View, so click handling works without knowing the layout's class for this id.
 */
val Fragment.fb_login get() = requireView().findViewById<android.view.View>(R.id.fb_login)
val Fragment.textview_email_error get() = requireView().findViewById<android.widget.TextView>(R.id.textview_email_error)
val Fragment.textview_name_error get() = requireView().findViewById<android.widget.TextView>(R.id.textview_name_error)
/**
 * Also declared in the login and forgot-password packages with the same id and receiver. A file
 * using two of them needs an import alias.
 */
val Fragment.textview_next get() = requireView().findViewById<android.widget.TextView>(R.id.textview_next)
/**
 * Re-resolved on each read, so a listener set through it attaches to whichever instance the
 * current view holds.
 */
val Fragment.tvSignInWithGoogle get() = requireView().findViewById<android.widget.TextView>(R.id.tvSignInWithGoogle)
