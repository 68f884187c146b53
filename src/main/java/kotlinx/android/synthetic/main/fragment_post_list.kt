// View accessors for the layout fragment_post_list, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_post_list

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.buttonPost get() = requireView().findViewById<android.widget.Button>(R.id.buttonPost)
val Fragment.constraintLayoutPost get() = requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutPost)
/**
 * Typed as FPImageView. A different class under this id passes the lookup but fails with
 * ClassCastException where it is used.
 */
val Fragment.cvUserImage get() = requireView().findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.cvUserImage)
val Fragment.editTextPost get() = requireView().findViewById<android.widget.EditText>(R.id.editTextPost)
/**
 * Each accessor here resolves its view anew. After onDestroyView, reading any of them throws
 * IllegalStateException from requireView.
 */
val Fragment.imageViewCloseReply get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewCloseReply)
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
/**
 * Null when no view with this id exists in the fragment's tree, so callers must handle a missing
 * view.
 */
val Fragment.textViewReplyingTo get() = requireView().findViewById<android.widget.TextView>(R.id.textViewReplyingTo)
