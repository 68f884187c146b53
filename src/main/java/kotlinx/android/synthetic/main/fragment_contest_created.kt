// View accessors for the layout fragment_contest_created, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.fragment_contest_created

import com.quaberen.R
import androidx.fragment.app.Fragment

/**
 * Found only within this fragment's view.
 */
val Fragment.buttonDone get() = requireView().findViewById<android.widget.Button>(R.id.buttonDone)
/**
 * The share image views differ only by id. Each read repeats requireView().findViewById, so wiring
 * all four listeners does four separate searches.
 */
val Fragment.imageViewAndroidShare get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewAndroidShare)
val Fragment.imageViewFacebook get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewFacebook)
val Fragment.imageViewOthers get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewOthers)
val Fragment.imageViewWhatsapp get() = requireView().findViewById<android.widget.ImageView>(R.id.imageViewWhatsapp)
val Fragment.recyclerView get() = requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * Typed as SuccessView. A view of another class under this id fails with ClassCastException where
 * the result is used.
 */
val Fragment.successView get() = requireView().findViewById<com.quaberen.utils.widgets.lottie.SuccessView>(R.id.successView)
