// View accessors for the layout item_my_contest_home, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_my_contest_home.view

import com.quaberen.R
import android.view.View

/**
 * Same name and id as the item_match_contest accessor. Both search only the row view they are
 * called on.
 */
val View.constraintLayoutForScreenshot get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutForScreenshot)
val View.imageViewIcon get() = findViewById<android.widget.ImageView>(R.id.imageViewIcon)
val View.imageViewLeaderboard get() = findViewById<android.widget.ImageView>(R.id.imageViewLeaderboard)
val View.imageViewShare get() = findViewById<android.widget.ImageView>(R.id.imageViewShare)
/**
 * Named layoutTags here, while item_match_contest uses linearLayoutTags. The ids differ, so code
 * shared between both rows cannot use one accessor.
 */
val View.layoutTags get() = findViewById<android.widget.LinearLayout>(R.id.layoutTags)
val View.textViewContestTime get() = findViewById<android.widget.TextView>(R.id.textViewContestTime)
val View.textViewContestTitle get() = findViewById<android.widget.TextView>(R.id.textViewContestTitle)
val View.textViewSpotsLeft get() = findViewById<android.widget.TextView>(R.id.textViewSpotsLeft)
val View.textViewTime get() = findViewById<android.widget.TextView>(R.id.textViewTime)
/**
 * Each read repeats the subtree search and returns null if the row lacks this id.
 */
val View.textViewUser get() = findViewById<android.widget.TextView>(R.id.textViewUser)
