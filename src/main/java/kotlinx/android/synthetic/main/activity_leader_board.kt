// View accessors for the layout activity_leader_board, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_leader_board

import com.quaberen.R
import android.app.Activity

/**
 * Same names and ids as the group details accessors, so importing both packages makes each name
 * ambiguous.
 */
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
