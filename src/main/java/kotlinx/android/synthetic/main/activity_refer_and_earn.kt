// View accessors for the layout activity_refer_and_earn, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_refer_and_earn

import com.quaberen.R
import android.app.Activity

val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
/**
 * Declared on Activity, so it finds the view whose id is rootView; it is not View's root-view
 * property, which this name only resembles.
 */
val Activity.rootView get() = findViewById<android.view.View>(R.id.rootView)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
