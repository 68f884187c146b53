// View accessors for the layout dialog_comapare_teams, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.dialog_comapare_teams

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Each read repeats the search from the fragment's root view.
 */
val Fragment.radioButtonAll get() = requireView().findViewById<android.widget.RadioButton>(R.id.radioButtonAll)
val Fragment.radioButtonFollowers get() = requireView().findViewById<android.widget.RadioButton>(R.id.radioButtonFollowers)
/**
 * R.id.recyclerView is one app-wide constant, so a nested layout reusing that id can be returned
 * instead if it comes first in the search.
 */
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
