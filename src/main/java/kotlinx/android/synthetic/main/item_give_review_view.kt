// View accessors for the layout item_give_review, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_give_review.view

import com.quaberen.R
import android.view.View

/**
 * These View receivers search only the given view's subtree. A row view reused by a RecyclerView
 * returns its own children, never another row's.
 */
val View.buttonSubmit get() = findViewById<android.widget.Button>(R.id.buttonSubmit)
val View.editTextReview get() = findViewById<android.widget.EditText>(R.id.editTextReview)
val View.ratingBar get() = findViewById<android.widget.RatingBar>(R.id.ratingBar)
val View.textViewThanks get() = findViewById<android.widget.TextView>(R.id.textViewThanks)
