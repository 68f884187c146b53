// View accessors for the layout dialog_report_game_account, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.dialog_report_game_account

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Each accessor here reruns requireView().findViewById on every read, so a handler touching
 * several checkboxes walks the view tree once per access.
 */
val Fragment.buttonSubmit get() = requireView().findViewById<android.widget.Button>(R.id.buttonSubmit)
/**
 * Gives a fresh lookup, not a cached reference, so isChecked reflects the checkbox at the moment
 * of the call.
 */
val Fragment.checkboxBugs get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxBugs)
val Fragment.checkboxCheating get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxCheating)
val Fragment.checkboxOther get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxOther)
val Fragment.checkboxVerbalAbuse get() = requireView().findViewById<android.widget.CheckBox>(R.id.checkboxVerbalAbuse)
val Fragment.editTextLinkOfProof get() = requireView().findViewById<android.widget.EditText>(R.id.editTextLinkOfProof)
/**
 * Returns the view found now. After onDestroyView and a new onCreateView, this accessor returns
 * the newly inflated EditText, so a reference kept from before goes stale.
 */
val Fragment.editTextOtherReason get() = requireView().findViewById<android.widget.EditText>(R.id.editTextOtherReason)
val Fragment.fpTextViewAbuse get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewAbuse)
val Fragment.fpTextViewAbuseHeader get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewAbuseHeader)
val Fragment.fpTextViewBugs get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewBugs)
val Fragment.fpTextViewBugsHeader get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewBugsHeader)
val Fragment.fpTextViewOtherReason get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewOtherReason)
val Fragment.fpTextViewPlugin get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewPlugin)
val Fragment.fpTextViewPluginHeader get() = requireView().findViewById<android.widget.TextView>(R.id.fpTextViewPluginHeader)
/**
 * Typed as FrameLayout, so callers can add or remove child views without a cast.
 */
val Fragment.frameLayoutContainer get() = requireView().findViewById<android.widget.FrameLayout>(R.id.frameLayoutContainer)
val Fragment.textViewCharId get() = requireView().findViewById<android.widget.TextView>(R.id.textViewCharId)
/**
 * Uses the same lookup as textViewCharId. Both need the fragment's view to exist, or requireView
 * throws IllegalStateException.
 */
val Fragment.textViewInGameName get() = requireView().findViewById<android.widget.TextView>(R.id.textViewInGameName)
