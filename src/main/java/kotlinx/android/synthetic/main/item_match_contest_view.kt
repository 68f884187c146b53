// View accessors for the layout item_match_contest, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_match_contest.view

import com.quaberen.R
import android.view.View

/**
 * Each accessor walks this row's subtree on every read. Binding a row that reads all fifteen does
 * fifteen searches, so keep the results in the holder when binding runs often.
 */
val View.buttonDetails get() = findViewById<android.widget.Button>(R.id.buttonDetails)
val View.buttonEntryFee get() = findViewById<android.widget.Button>(R.id.buttonEntryFee)
/**
 * Declared as ConstraintLayout. A different class under this id fails with ClassCastException
 * where it is used.
 */
val View.constraintLayoutForScreenshot get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutForScreenshot)
val View.imageViewChat get() = findViewById<android.widget.ImageView>(R.id.imageViewChat)
val View.imageViewShare get() = findViewById<android.widget.ImageView>(R.id.imageViewShare)
/**
 * Typed as FPImageView, so that class's members are reachable without a cast.
 */
val View.imageViewStrip get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewStrip)
val View.linearLayoutTags get() = findViewById<android.widget.LinearLayout>(R.id.linearLayoutTags)
val View.progressBarContests get() = findViewById<android.widget.ProgressBar>(R.id.progressBarContests)
val View.textViewComment get() = findViewById<android.widget.TextView>(R.id.textViewComment)
val View.textViewDiscount get() = findViewById<android.widget.TextView>(R.id.textViewDiscount)
val View.textViewLike get() = findViewById<android.widget.TextView>(R.id.textViewLike)
val View.textViewPrize get() = findViewById<android.widget.TextView>(R.id.textViewPrize)
val View.textViewSpotsLeft get() = findViewById<android.widget.TextView>(R.id.textViewSpotsLeft)
val View.textViewWinners get() = findViewById<android.widget.TextView>(R.id.textViewWinners)
/**
 * Typed as LikeButton. Returns null if this row's layout has no likeButton id.
 */
val View.likeButton get() = findViewById<com.quaberen.utils.widgets.likebutton.LikeButton>(R.id.likeButton)
