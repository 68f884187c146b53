// View accessors for the layout activity_create_contests, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_create_contests

import com.quaberen.R
import android.app.Activity

/**
 * The only accessor for this layout; its id, toolbarCreateContests, differs from the shared
 * toolbar id used elsewhere.
 */
val Activity.toolbarCreateContests get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbarCreateContests)
