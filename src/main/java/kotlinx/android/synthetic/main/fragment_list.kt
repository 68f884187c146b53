// View accessors for the layout fragment_list, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_list

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Declared as FPRecyclerView rather than RecyclerView, unlike the recyclerView accessors in other
 * packages, so callers get that class's members without a cast.
 */
val Fragment.recyclerView get() = requireView().findViewById<com.quaberen.utils.widgets.recyclerview.FPRecyclerView>(R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
