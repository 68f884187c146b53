// View accessors for the layout activity_select_language, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_select_language

import com.quaberen.R
import android.app.Activity

/**
 * Found fresh on each read, like every getter in this file.
 */
val Activity.buttonDone get() = findViewById<android.widget.Button>(R.id.buttonDone)
/**
 * Typed as LinearLayout, so a different layout class under this id fails the cast at use.
 */
val Activity.linearLayoutTop get() = findViewById<android.widget.LinearLayout>(R.id.linearLayoutTop)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
