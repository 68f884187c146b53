// View accessors for the layout activity_contest_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_contest_details

import com.quaberen.R
import android.app.Activity

val Activity.buttonJoin get() = findViewById<android.widget.Button>(R.id.buttonJoin)
/**
 * buttonPost is looked up as FPImageView, not Button, so code treating it as a Button would fail
 * the cast at use.
 */
val Activity.buttonPost get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.buttonPost)
/**
 * The join and post containers are two separate ids; these getters only find them, and showing one
 * or the other is left to the caller.
 */
val Activity.constraintLayoutJoin get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutJoin)
val Activity.constraintLayoutPost get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraintLayoutPost)
val Activity.editTextPost get() = findViewById<android.widget.EditText>(R.id.editTextPost)
val Activity.imageViewCloseReply get() = findViewById<android.widget.ImageView>(R.id.imageViewCloseReply)
/**
 * imageViewPostUser and buttonPost are both FPImageView lookups, so they share that widget's API.
 */
val Activity.imageViewPostUser get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewPostUser)
val Activity.lottieView get() = findViewById<com.quaberen.utils.widgets.lottie.LottieView>(R.id.lottieView)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.swipeRefreshLayout get() = findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.textViewAmount get() = findViewById<android.widget.TextView>(R.id.textViewAmount)
val Activity.textViewReplyingTo get() = findViewById<android.widget.TextView>(R.id.textViewReplyingTo)
val Activity.textViewTimeLeft get() = findViewById<android.widget.TextView>(R.id.textViewTimeLeft)
/**
 * Same toolbar id as in the other layout packages; the value depends only on the Activity's
 * current layout.
 */
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
