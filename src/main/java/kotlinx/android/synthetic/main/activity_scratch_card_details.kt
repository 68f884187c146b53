// View accessors for the layout activity_scratch_card_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_scratch_card_details

import com.quaberen.R
import android.app.Activity

/**
 * av_confetti uses the app's LottieView wrapper, a different class from the scratch card widget,
 * and is found by its own id.
 */
val Activity.av_confetti get() = findViewById<com.quaberen.utils.widgets.lottie.LottieView>(R.id.av_confetti)
val Activity.buttonShare get() = findViewById<android.widget.Button>(R.id.buttonShare)
val Activity.cardView get() = findViewById<androidx.cardview.widget.CardView>(R.id.cardView)
val Activity.cl_root get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.cl_root)
val Activity.frameLayout get() = findViewById<android.widget.FrameLayout>(R.id.frameLayout)
/**
 * imageView and imageViewAssets are both FPImageView lookups, so a plain ImageView under either id
 * would fail the cast where it is used.
 */
val Activity.imageView get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageView)
val Activity.imageViewAssets get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewAssets)
/**
 * sciv_back is typed as plain View, so any widget-specific call needs a cast by the caller.
 */
val Activity.sciv_back get() = findViewById<android.view.View>(R.id.sciv_back)
val Activity.textViewBetterLuckNextTime get() = findViewById<android.widget.TextView>(R.id.textViewBetterLuckNextTime)
val Activity.textViewDescription get() = findViewById<android.widget.TextView>(R.id.textViewDescription)
val Activity.textViewPrize get() = findViewById<android.widget.TextView>(R.id.textViewPrize)
val Activity.textViewSubTitle get() = findViewById<android.widget.TextView>(R.id.textViewSubTitle)
val Activity.textViewTitle get() = findViewById<android.widget.TextView>(R.id.textViewTitle)
val Activity.textViewYouWon get() = findViewById<android.widget.TextView>(R.id.textViewYouWon)
/**
 * The app's own ScratchCardLayout widget; it sits out of alphabetical order, which changes
 * nothing, since each getter is independent.
 */
val Activity.scratchCardLayout get() = findViewById<com.quaberen.utils.widgets.scratchcard.ScratchCardLayout>(R.id.scratchCardLayout)
