// View accessors for the layout item_text_message_received, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.item_text_message_received.view

import com.quaberen.R
import android.view.View

val View.imageViewUser get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewUser)
val View.linearLayout get() = findViewById<android.widget.LinearLayout>(R.id.linearLayout)
val View.textViewMessage get() = findViewById<android.widget.TextView>(R.id.textViewMessage)
val View.textViewTime get() = findViewById<android.widget.TextView>(R.id.textViewTime)
val View.textViewUserName get() = findViewById<android.widget.TextView>(R.id.textViewUserName)
