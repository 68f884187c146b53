// View accessors for the layout activity_team_preview, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_team_preview

import com.quaberen.R
import android.app.Activity

val Activity.buttonViewHistory get() = findViewById<android.widget.Button>(R.id.buttonViewHistory)
/**
 * A FrameLayout lookup; anything drawn into it or captured from it is left to the caller.
 */
val Activity.frameLayoutScreenshot get() = findViewById<android.widget.FrameLayout>(R.id.frameLayoutScreenshot)
val Activity.imageViewClose get() = findViewById<android.widget.ImageView>(R.id.imageViewClose)
val Activity.imageViewEdit get() = findViewById<android.widget.ImageView>(R.id.imageViewEdit)
/**
 * imageViewGround is the only FPImageView here; the other icons are plain ImageViews, so the two
 * kinds offer different APIs.
 */
val Activity.imageViewGround get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewGround)
val Activity.imageViewShare get() = findViewById<android.widget.ImageView>(R.id.imageViewShare)
val Activity.imageViewStats get() = findViewById<android.widget.ImageView>(R.id.imageViewStats)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
/**
 * TableRow lays its children out in a row, and outside a TableLayout it acts as a horizontal
 * LinearLayout.
 */
val Activity.tableRowBottom get() = findViewById<android.widget.TableRow>(R.id.tableRowBottom)
val Activity.textViewPreviewDetails get() = findViewById<android.widget.TextView>(R.id.textViewPreviewDetails)
/**
 * Like the rest, this returns null when the current layout has no view with this id.
 */
val Activity.textViewScore get() = findViewById<android.widget.TextView>(R.id.textViewScore)
