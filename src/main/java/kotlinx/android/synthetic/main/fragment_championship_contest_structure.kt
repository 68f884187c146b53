// View accessors for the layout fragment_championship_contest_structure, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_championship_contest_structure

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Every accessor here calls requireView. Reading one before onCreateView has returned, or after
 * onDestroyView, throws IllegalStateException.
 */
val Fragment.btnNext get() = requireView().findViewById<android.widget.Button>(R.id.btnNext)
val Fragment.editTextContestSize get() = requireView().findViewById<android.widget.EditText>(R.id.editTextContestSize)
val Fragment.editTextEntryFees get() = requireView().findViewById<android.widget.EditText>(R.id.editTextEntryFees)
/**
 * Lookup is by R.id.ivAdd. If a nested layout reuses that id, findViewById returns the first match
 * in depth-first order.
 */
val Fragment.ivAdd get() = requireView().findViewById<android.widget.ImageView>(R.id.ivAdd)
val Fragment.linearLayoutFeeChips get() = requireView().findViewById<android.widget.LinearLayout>(R.id.linearLayoutFeeChips)
val Fragment.linearLayoutSizeChips get() = requireView().findViewById<android.widget.LinearLayout>(R.id.linearLayoutSizeChips)
val Fragment.recyclerViewSeries get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewSeries)
/**
 * Typed as Spinner. A view of another class under this id passes the lookup and fails with
 * ClassCastException where the result is used as a Spinner.
 */
val Fragment.spinnerSubstitute get() = requireView().findViewById<android.widget.Spinner>(R.id.spinnerSubstitute)
val Fragment.textViewSeries get() = requireView().findViewById<android.widget.TextView>(R.id.textViewSeries)
