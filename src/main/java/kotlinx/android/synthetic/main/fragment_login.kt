// View accessors for the layout fragment_login, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_login

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.editText_entername get() = requireView().findViewById<android.widget.EditText>(R.id.editText_entername)
/**
 * Reads the password field fresh on every access. requireView throws IllegalStateException if
 * called after onDestroyView, for instance from a late callback.
 */
val Fragment.editText_password get() = requireView().findViewById<android.widget.EditText>(R.id.editText_password)
val Fragment.ivPassWordView get() = requireView().findViewById<android.widget.ImageView>(R.id.ivPassWordView)
/**
 * Declared as LinearLayout. A view of another class with this id fails with ClassCastException
 * where it is used.
 */
val Fragment.llFacebook get() = requireView().findViewById<android.widget.LinearLayout>(R.id.llFacebook)
val Fragment.llGoogle get() = requireView().findViewById<android.widget.LinearLayout>(R.id.llGoogle)
val Fragment.textview_email_error_login get() = requireView().findViewById<android.widget.TextView>(R.id.textview_email_error_login)
/**
 * Same name and id as textview_next in the signup and forgot-password packages, so only the import
 * decides which is used.
 */
val Fragment.textview_next get() = requireView().findViewById<android.widget.TextView>(R.id.textview_next)
val Fragment.tvForgotPassword get() = requireView().findViewById<android.widget.TextView>(R.id.tvForgotPassword)
