// View accessors for the layout activity_add_upi, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_add_upi

import com.quaberen.R
import android.app.Activity

val Activity.buttonAddUpi get() = findViewById<android.widget.Button>(R.id.buttonAddUpi)
val Activity.editTextUpi get() = findViewById<android.widget.EditText>(R.id.editTextUpi)
/**
 * FPImageView is the app's own widget class; the value is cast to it, so the view under
 * imageViewUpi must be of that class.
 */
val Activity.imageViewUpi get() = findViewById<com.quaberen.utils.widgets.FPImageView>(R.id.imageViewUpi)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
