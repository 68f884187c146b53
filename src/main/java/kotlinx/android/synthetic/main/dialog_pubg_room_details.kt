// View accessors for the layout dialog_pubg_room_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.dialog_pubg_room_details

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * requireView throws if the dialog fragment created no view through onCreateView, so these
 * accessors work only between onCreateView and onDestroyView.
 */
val Fragment.buttonNeutral get() = requireView().findViewById<android.widget.Button>(R.id.buttonNeutral)
val Fragment.buttonSave get() = requireView().findViewById<android.widget.Button>(R.id.buttonSave)
/**
 * Returns null, not an exception, when the inflated layout has no view with this id.
 */
val Fragment.editTextRoomId get() = requireView().findViewById<android.widget.EditText>(R.id.editTextRoomId)
val Fragment.editTextRoomPassword get() = requireView().findViewById<android.widget.EditText>(R.id.editTextRoomPassword)
val Fragment.editTextRoomYoutubeUrl get() = requireView().findViewById<android.widget.EditText>(R.id.editTextRoomYoutubeUrl)
/**
 * Declared as NestedScrollView, so scroll methods are available without a cast.
 */
val Fragment.nestedScrollView get() = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedScrollView)
val Fragment.textViewTitle get() = requireView().findViewById<android.widget.TextView>(R.id.textViewTitle)
