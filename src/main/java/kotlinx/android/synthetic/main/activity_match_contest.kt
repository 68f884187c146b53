// View accessors for the layout activity_match_contest, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_match_contest

import com.quaberen.R
import android.app.Activity

/**
 * The Material ChipGroup; its chips are children in the layout, not getters here.
 */
val Activity.chipGroup get() = findViewById<com.google.android.material.chip.ChipGroup>(R.id.chipGroup)
/**
 * Containers such as entryLayout are typed as plain View, so only View members like visibility and
 * click listeners are available without a cast.
 */
val Activity.entryLayout get() = findViewById<android.view.View>(R.id.entryLayout)
val Activity.imageViewEntry get() = findViewById<android.widget.ImageView>(R.id.imageViewEntry)
val Activity.imageViewFilter get() = findViewById<android.widget.ImageView>(R.id.imageViewFilter)
val Activity.imageViewPrizePool get() = findViewById<android.widget.ImageView>(R.id.imageViewPrizePool)
val Activity.imageViewSpots get() = findViewById<android.widget.ImageView>(R.id.imageViewSpots)
val Activity.imageViewWinners get() = findViewById<android.widget.ImageView>(R.id.imageViewWinners)
/**
 * layout_filter and layout_sort keep their underscore names, because each getter's name always
 * equals its R.id field.
 */
val Activity.layout_filter get() = findViewById<android.view.View>(R.id.layout_filter)
val Activity.layout_sort get() = findViewById<android.view.View>(R.id.layout_sort)
val Activity.prizePoolLayout get() = findViewById<android.view.View>(R.id.prizePoolLayout)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.spotsLayout get() = findViewById<android.view.View>(R.id.spotsLayout)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
/**
 * toolbar and recyclerView repeat names from other packages, so only one such package can be
 * imported by plain name per file.
 */
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
val Activity.winnersLayout get() = findViewById<android.view.View>(R.id.winnersLayout)
