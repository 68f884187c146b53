// View accessors for the layout item_contest_video, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_contest_video.view

import com.quaberen.R
import android.view.View

/**
 * Searches only this view and its descendants, so call it on the inflated row's root.
 */
val View.imageView get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageView)
