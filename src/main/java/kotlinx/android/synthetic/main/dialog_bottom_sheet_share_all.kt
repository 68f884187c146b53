// View accessors for the layout dialog_bottom_sheet_share_all, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.dialog_bottom_sheet_share_all

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * requireView throws IllegalStateException whenever the fragment has no view: before onCreateView
 * returns, after onDestroyView, or when onCreateView returned null.
 */
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Fragment.snackbarLayout get() = requireView().findViewById<android.view.View>(R.id.snackbarLayout)
