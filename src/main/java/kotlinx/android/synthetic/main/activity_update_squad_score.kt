// View accessors for the layout activity_update_squad_score, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_update_squad_score

import com.quaberen.R
import android.app.Activity

/**
 * Looks the view up again on every read, because a getter has no backing field. Before
 * setContentView has inflated the layout, or if the layout lacks this id, Activity.findViewById
 * returns null.
 */
val Activity.editTextSearch get() = findViewById<android.widget.EditText>(R.id.editTextSearch)
/**
 * The type argument is an unchecked cast. A view of another class under this id fails with
 * ClassCastException where the result is used.
 */
val Activity.edtUpdateScore get() = findViewById<com.quaberen.utils.widgets.loadingbutton.customViews.CircularProgressButton>(R.id.edtUpdateScore)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.relativeLayoutSortByPosition get() = findViewById<android.widget.RelativeLayout>(R.id.relativeLayoutSortByPosition)
val Activity.relativeLayoutSortByTeamName get() = findViewById<android.widget.RelativeLayout>(R.id.relativeLayoutSortByTeamName)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
