// View accessors for the layout activity_payments, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_payments

import com.quaberen.R
import android.app.Activity

/**
 * Both ids are shared with other layouts, so on an Activity showing another layout they return
 * whatever views carry those ids.
 */
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
