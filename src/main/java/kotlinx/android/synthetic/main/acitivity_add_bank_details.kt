// View accessors for the layout acitivity_add_bank_details, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.acitivity_add_bank_details

import com.quaberen.R
import android.app.Activity

/**
 * Each getter runs findViewById on every access with no caching, so read it once into a local when
 * it is used repeatedly.
 */
val Activity.btnChoosePhoto get() = findViewById<android.widget.Button>(R.id.btnChoosePhoto)
val Activity.btnSubmit get() = findViewById<android.widget.Button>(R.id.btnSubmit)
val Activity.editTextAccountHolderName get() = findViewById<android.widget.EditText>(R.id.editTextAccountHolderName)
val Activity.editTextAccountNumber get() = findViewById<android.widget.EditText>(R.id.editTextAccountNumber)
val Activity.editTextBankAddress get() = findViewById<android.widget.EditText>(R.id.editTextBankAddress)
val Activity.editTextBankName get() = findViewById<android.widget.EditText>(R.id.editTextBankName)
val Activity.editTextIfscCode get() = findViewById<android.widget.EditText>(R.id.editTextIfscCode)
/**
 * The lookup searches the Activity's current content view; if that layout lacks this id the result
 * is null, and nothing here checks for it.
 */
val Activity.editTextReAccountNumber get() = findViewById<android.widget.EditText>(R.id.editTextReAccountNumber)
val Activity.imageViewRemove get() = findViewById<android.widget.ImageView>(R.id.imageViewRemove)
/**
 * The type argument only drives a cast at the use site, so a view of another class under this id
 * fails where the value is used.
 */
val Activity.textViewAccountNameError get() = findViewById<android.widget.TextView>(R.id.textViewAccountNameError)
val Activity.textViewAccountNumberError get() = findViewById<android.widget.TextView>(R.id.textViewAccountNumberError)
val Activity.textViewBankNameError get() = findViewById<android.widget.TextView>(R.id.textViewBankNameError)
val Activity.textViewFileName get() = findViewById<android.widget.TextView>(R.id.textViewFileName)
val Activity.textViewIfscError get() = findViewById<android.widget.TextView>(R.id.textViewIfscError)
val Activity.textViewImageError get() = findViewById<android.widget.TextView>(R.id.textViewImageError)
val Activity.textViewReAccountNumberError get() = findViewById<android.widget.TextView>(R.id.textViewReAccountNumberError)
/**
 * R.id.toolbar is one id shared by many layouts, so this returns whatever Toolbar the current
 * Activity holds.
 */
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
