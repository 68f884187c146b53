// View accessors for the layout fragment_home, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_home

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * Two recycler views live in this layout, told apart only by their ids.
 */
val Fragment.recyclerViewContestType get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewContestType)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
/**
 * A fragment-scoped lookup through requireView(), unlike the Activity toolbar accessors, which
 * search the activity's window.
 */
val Fragment.toolbar get() = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
