// View accessors for the layout fragment_feed_categories, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_feed_categories

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * Returns null when the layout has no textViewTitle id. Throws IllegalStateException through
 * requireView when the fragment has no view.
 */
val Fragment.textViewTitle get() = requireView().findViewById<android.widget.TextView>(R.id.textViewTitle)
