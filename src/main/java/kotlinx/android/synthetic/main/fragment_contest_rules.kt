// View accessors for the layout fragment_contest_rules, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_contest_rules

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.buttonSelectSeries get() = requireView().findViewById<android.widget.Button>(R.id.buttonSelectSeries)
/**
 * A fresh lookup each time, so isChecked reflects the current state. requireView throws if the
 * fragment's view is gone.
 */
val Fragment.checkboxRules get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxRules)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
/**
 * Each accessor is an independent lookup, so their declaration order has no effect.
 */
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
