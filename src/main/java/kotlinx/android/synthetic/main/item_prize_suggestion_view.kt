// View accessors for the layout item_prize_suggestion, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_prize_suggestion.view

import com.quaberen.R
import android.view.View

val View.imageViewEdit get() = findViewById<android.widget.ImageView>(R.id.imageViewEdit)
val View.radioButton get() = findViewById<android.widget.RadioButton>(R.id.radioButton)
/**
 * Finds this row's nested RecyclerView. findViewById checks a parent before its children, so items
 * inside it that reuse the id are not returned.
 */
val View.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
