// View accessors for the layout fragment_add_prize_structure, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_add_prize_structure

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Found by R.id.buttonSubmit, the same id constant other layouts use, so it finds only the button
 * inside this fragment's own view tree.
 */
val Fragment.buttonSubmit get() = requireView().findViewById<android.widget.Button>(R.id.buttonSubmit)
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * A getter, not a stored reference, so each read repeats the lookup. Because of requireView, it
 * throws outside the fragment's view lifecycle.
 */
val Fragment.swipeRefreshLayout get() = requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Fragment.textViewPrizePool get() = requireView().findViewById<android.widget.TextView>(R.id.textViewPrizePool)
val Fragment.textViewWinners get() = requireView().findViewById<android.widget.TextView>(R.id.textViewWinners)
val Fragment.textViewYouGet get() = requireView().findViewById<android.widget.TextView>(R.id.textViewYouGet)
