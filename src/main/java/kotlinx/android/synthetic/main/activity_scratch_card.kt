// View accessors for the layout activity_scratch_card, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_scratch_card

import com.quaberen.R
import android.app.Activity

/**
 * Each read repeats the lookup, so hold the result in a local when it is read many times.
 */
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.textViewCash get() = findViewById<android.widget.TextView>(R.id.textViewCash)
/**
 * textViewCash and textViewQuaberenCoins are two separate TextViews; these getters only find them,
 * and the text in each is set by the caller.
 */
val Activity.textViewQuaberenCoins get() = findViewById<android.widget.TextView>(R.id.textViewQuaberenCoins)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
