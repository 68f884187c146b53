// View accessors for the layout fragment_registration, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_registration

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Each read walks the fragment's view tree from requireView(). Code touching several of these in
 * onViewCreated does one search per access.
 */
val Fragment.imageViewBack get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewBack)
val Fragment.imageView_ball get() = requireView().findViewById<android.widget.ImageView>(R.id.imageView_ball)
val Fragment.imageview_batsman get() = requireView().findViewById<android.widget.ImageView>(R.id.imageview_batsman)
/**
 * Declared as plain View, so any view class under this id passes. The Google login accessor below
 * works the same way.
 */
val Fragment.layoutFacebookLogin get() = requireView().findViewById<android.view.View>(R.id.layoutFacebookLogin)
val Fragment.layoutGoogleLogin get() = requireView().findViewById<android.view.View>(R.id.layoutGoogleLogin)
val Fragment.textViewLogin get() = requireView().findViewById<android.widget.TextView>(R.id.textViewLogin)
val Fragment.textViewSignUp get() = requireView().findViewById<android.widget.TextView>(R.id.textViewSignUp)
/**
 * Null when the layout lacks this id. Throws IllegalStateException while the fragment has no view.
 */
val Fragment.textView_terms_condition get() = requireView().findViewById<android.widget.TextView>(R.id.textView_terms_condition)
val Fragment.textview_welcome get() = requireView().findViewById<android.widget.TextView>(R.id.textview_welcome)
