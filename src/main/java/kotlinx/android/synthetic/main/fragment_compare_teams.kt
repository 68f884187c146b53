// View accessors for the layout fragment_compare_teams, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_compare_teams

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Same name and id as the recyclerView accessors of other layouts. Only the import decides which
 * declaration, and which declared type, a file uses.
 */
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
