// View accessors for the layout activity_view_all_common, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_view_all_common

import com.quaberen.R
import android.app.Activity

/**
 * Shares its name, type and id with activity_update_squad_score's toolbar, so either import finds
 * the same view.
 */
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
