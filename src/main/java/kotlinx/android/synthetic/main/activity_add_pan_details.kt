// View accessors for the layout activity_add_pan_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_add_pan_details

import com.quaberen.R
import android.app.Activity

/**
 * Defined on every Activity, not just the one showing this layout, so the compiler cannot catch a
 * call from a screen whose layout lacks the id.
 */
val Activity.btnSelectFile get() = findViewById<android.widget.Button>(R.id.btnSelectFile)
val Activity.btnVerify get() = findViewById<android.widget.Button>(R.id.btnVerify)
/**
 * Returns the EditText itself; its text is an Editable that changes with later typing, so copy it
 * with toString before keeping it.
 */
val Activity.editTextDob get() = findViewById<android.widget.EditText>(R.id.editTextDob)
val Activity.editTextName get() = findViewById<android.widget.EditText>(R.id.editTextName)
val Activity.editTextPanCard get() = findViewById<android.widget.EditText>(R.id.editTextPanCard)
/**
 * imageViewRemove and textViewFileName also exist in the bank details package, and each file
 * resolves them by whichever package it imports.
 */
val Activity.imageViewRemove get() = findViewById<android.widget.ImageView>(R.id.imageViewRemove)
val Activity.textViewDobError get() = findViewById<android.widget.TextView>(R.id.textViewDobError)
val Activity.textViewFileName get() = findViewById<android.widget.TextView>(R.id.textViewFileName)
val Activity.textViewImageError get() = findViewById<android.widget.TextView>(R.id.textViewImageError)
val Activity.textViewNameError get() = findViewById<android.widget.TextView>(R.id.textViewNameError)
val Activity.textViewPanError get() = findViewById<android.widget.TextView>(R.id.textViewPanError)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
