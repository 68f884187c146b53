// View accessors for the layout fragment_members, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_members

import com.quaberen.R
import androidx.fragment.app.Fragment

val Fragment.radioButtonAll get() = requireView().findViewById<android.widget.RadioButton>(R.id.radioButtonAll)
val Fragment.radioButtonFollowers get() = requireView().findViewById<android.widget.RadioButton>(R.id.radioButtonFollowers)
/**
 * Looked up separately from the radio buttons above. A RadioGroup check-change listener set
 * through it reports the checked child's id.
 */
val Fragment.radioGroupFilter get() = requireView().findViewById<android.widget.RadioGroup>(R.id.radioGroupFilter)
/**
 * Typed as FragmentViewPager. Each read returns the instance currently in the view tree.
 */
val Fragment.viewPager get() = requireView().findViewById<com.quaberen.utils.widgets.viewpager.FragmentViewPager>(R.id.viewPager)
