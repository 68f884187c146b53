// View accessors for the layout fragment_pubg_contest_structure, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_pubg_contest_structure

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * All sixteen accessors call requireView first. None can run before onCreateView returns, or after
 * onDestroyView, without throwing IllegalStateException.
 */
val Fragment.btnNext get() = requireView().findViewById<android.widget.Button>(R.id.btnNext)
/**
 * Gives the live CheckBox each time, so its checked state is read at the moment of access, not
 * captured.
 */
val Fragment.checkboxSquadEntry get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxSquadEntry)
val Fragment.editTextContestSize get() = requireView().findViewById<android.widget.EditText>(R.id.editTextContestSize)
val Fragment.editTextEntryFees get() = requireView().findViewById<android.widget.EditText>(R.id.editTextEntryFees)
/**
 * Returns null if the layout omits this id. The EditText accessors are separate lookups that share
 * nothing but the root view.
 */
val Fragment.editTextPerKill get() = requireView().findViewById<android.widget.EditText>(R.id.editTextPerKill)
val Fragment.ivBack get() = requireView().findViewById<android.widget.ImageView>(R.id.ivBack)
val Fragment.ivInfo get() = requireView().findViewById<android.widget.ImageView>(R.id.ivInfo)
/**
 * Typed as LinearLayout, so children can be added or removed without a cast.
 */
val Fragment.llSuggestionEntryFees get() = requireView().findViewById<android.widget.LinearLayout>(R.id.llSuggestionEntryFees)
val Fragment.llSuggestionPlayers get() = requireView().findViewById<android.widget.LinearLayout>(R.id.llSuggestionPlayers)
val Fragment.textViewContestSize get() = requireView().findViewById<android.widget.TextView>(R.id.textViewContestSize)
val Fragment.textViewDate get() = requireView().findViewById<android.widget.TextView>(R.id.textViewDate)
val Fragment.textViewEntryFees get() = requireView().findViewById<android.widget.TextView>(R.id.textViewEntryFees)
val Fragment.textViewMapTitle get() = requireView().findViewById<android.widget.TextView>(R.id.textViewMapTitle)
val Fragment.textViewMapType get() = requireView().findViewById<android.widget.TextView>(R.id.textViewMapType)
/**
 * Declared as plain View, so any view class carrying this id satisfies the cast.
 */
val Fragment.wrapperPerKill get() = requireView().findViewById<android.view.View>(R.id.wrapperPerKill)
val Fragment.wrapperSquadEntry get() = requireView().findViewById<android.view.View>(R.id.wrapperSquadEntry)
