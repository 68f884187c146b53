// View accessors for the layout activity_join_contest, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_join_contest

import com.quaberen.R
import android.app.Activity

/**
 * buttonJoin is also defined in the contest details package under the same id.
 */
val Activity.buttonJoin get() = findViewById<android.widget.Button>(R.id.buttonJoin)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * A plain TextView lookup; the amount shown is written by the caller, and a missing id gives null.
 */
val Activity.textViewTotalAmount get() = findViewById<android.widget.TextView>(R.id.textViewTotalAmount)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
