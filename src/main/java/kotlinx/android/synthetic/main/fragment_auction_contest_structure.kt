// View accessors for the layout fragment_auction_contest_structure, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_auction_contest_structure

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Declared as ViewGroup, so any ViewGroup subclass under this id passes the cast and callers need
 * no specific layout class.
 */
val Fragment.auctionTimeLayout get() = requireView().findViewById<android.view.ViewGroup>(R.id.auctionTimeLayout)
val Fragment.auctionWindowLayout get() = requireView().findViewById<android.view.ViewGroup>(R.id.auctionWindowLayout)
val Fragment.changeButton get() = requireView().findViewById<android.widget.Button>(R.id.changeButton)
val Fragment.continueButton get() = requireView().findViewById<android.widget.Button>(R.id.continueButton)
/**
 * Each read searches the view tree again, so reading text here always uses the EditText currently
 * attached to the fragment's view.
 */
val Fragment.editTextAuctionWindow get() = requireView().findViewById<android.widget.EditText>(R.id.editTextAuctionWindow)
val Fragment.editTextContestSize get() = requireView().findViewById<android.widget.EditText>(R.id.editTextContestSize)
val Fragment.editTextEntryFees get() = requireView().findViewById<android.widget.EditText>(R.id.editTextEntryFees)
val Fragment.entryFeeLayout get() = requireView().findViewById<android.view.ViewGroup>(R.id.entryFeeLayout)
/**
 * Has the same name and receiver as the championship structure accessor. A file using both needs
 * an import alias to tell them apart.
 */
val Fragment.recyclerViewSeries get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewSeries)
val Fragment.textViewSeries get() = requireView().findViewById<android.widget.TextView>(R.id.textViewSeries)
