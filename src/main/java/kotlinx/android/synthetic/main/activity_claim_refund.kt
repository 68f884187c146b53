// View accessors for the layout activity_claim_refund, in place of the ones the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_claim_refund

import com.quaberen.R
import android.app.Activity

/**
 * Every getter calls findViewById again, so after setContentView swaps layouts it resolves against
 * the new one.
 */
val Activity.buttonClaimRefund get() = findViewById<android.widget.Button>(R.id.buttonClaimRefund)
val Activity.editTextRefundReason get() = findViewById<android.widget.EditText>(R.id.editTextRefundReason)
val Activity.recyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
val Activity.spinnerUsers get() = findViewById<android.widget.Spinner>(R.id.spinnerUsers)
val Activity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
/**
 * Typed as plain View, so only View members are reachable without a further cast, whatever widget
 * sits under this id.
 */
val Activity.viewStatusButton get() = findViewById<android.view.View>(R.id.viewStatusButton)
