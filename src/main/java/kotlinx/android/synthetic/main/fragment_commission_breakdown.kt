// View accessors for the layout fragment_commission_breakdown, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_commission_breakdown

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * These text views are looked up fresh on each read. Code filling several of them in a row walks
 * the fragment's view tree once per accessor.
 */
val Fragment.textViewEarnings get() = requireView().findViewById<android.widget.TextView>(R.id.textViewEarnings)
val Fragment.textViewEntryFees get() = requireView().findViewById<android.widget.TextView>(R.id.textViewEntryFees)
val Fragment.textViewNote get() = requireView().findViewById<android.widget.TextView>(R.id.textViewNote)
val Fragment.textViewPlatformFees get() = requireView().findViewById<android.widget.TextView>(R.id.textViewPlatformFees)
val Fragment.textViewPlayers get() = requireView().findViewById<android.widget.TextView>(R.id.textViewPlayers)
val Fragment.textViewPrize get() = requireView().findViewById<android.widget.TextView>(R.id.textViewPrize)
/**
 * Null if the layout lacks this id.
 */
val Fragment.textViewTotalAmount get() = requireView().findViewById<android.widget.TextView>(R.id.textViewTotalAmount)
/**
 * Declared as plain View, so any view class carrying this id satisfies the cast.
 */
val Fragment.wrapperPlatformFees get() = requireView().findViewById<android.view.View>(R.id.wrapperPlatformFees)
