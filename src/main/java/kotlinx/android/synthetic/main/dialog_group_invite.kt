// View accessors for the layout dialog_group_invite, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.dialog_group_invite

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.imageViewQuaberen get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewQuaberen)
val Fragment.imageViewShare get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewShare)
val Fragment.imageViewText get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewText)
/**
 * The type argument is not checked at lookup. A view of another class under this id fails with
 * ClassCastException where the value is used.
 */
val Fragment.materialButtonCopyLink get() = requireView().findViewById<com.google.android.material.button.MaterialButton>(R.id.materialButtonCopyLink)
/**
 * Each read searches the fragment's view again, so hold the result in a local when setting text
 * and listeners together.
 */
val Fragment.textViewInviteLink get() = requireView().findViewById<android.widget.TextView>(R.id.textViewInviteLink)
