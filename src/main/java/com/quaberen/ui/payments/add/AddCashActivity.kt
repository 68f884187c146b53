/*
 * Lets the user type or pick a cash amount and passes it to the payment screen. The three preset
 * buttons only fill the amount field. The add button runs submitAmount, which checks the text and
 * then calls PaymentsActivity.startForAmount through runIfLoggedIn. When a result arrives for
 * request 204 with RESULT_OK, the screen returns RESULT_OK to the caller that started it with
 * request 205, then closes.
 */
package com.quaberen.ui.payments.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.payments.payment.PaymentsActivity
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.ui.runIfLoggedIn
import com.google.android.material.button.MaterialButton

class AddCashActivity : FPActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_add_cash

    override fun getScreenName() = "Add Cash"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.add_cash), true)
        intent.extras?.run {
            getString("amount")
        }
        findViewById<MaterialButton>(ViewIds.button100).setOnClickListener(this)
        findViewById<MaterialButton>(ViewIds.button200).setOnClickListener(this)
        findViewById<MaterialButton>(ViewIds.button300).setOnClickListener(this)
        findViewById<MaterialButton>(ViewIds.buttonAddCash).setOnClickListener(this)
    }

    private fun submitAmount() {
        // Blank or whitespace-only input makes the method return without doing anything.
        val s = findViewById<AppCompatEditText>(ViewIds.editTextAmount).text.toString().trim()
        try {
            if (s.isNotEmpty()) {
                try {
                    // Minimum amount that can be added
                    if (s.toInt() < 5) {
                        val limit = getString(R.string.add_cash_limit_validation)
                        showAlerter(limit)
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val bundle = Bundle().also {
                    it.putString("amount", s)
                }
                // The amount also travels in a bundle under the key "amount", along with request
                // code 42.
                runIfLoggedIn(this, 42, bundle) {
                    PaymentsActivity.startForAmount(this, s)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button100 -> findViewById<AppCompatEditText>(ViewIds.editTextAmount).run {
                setText("100")
                // Moves the cursor to the end of the new text, which is index 3 after "100".
                this.text?.let { setSelection(it.length) }
            }
            R.id.button200 -> findViewById<AppCompatEditText>(ViewIds.editTextAmount).run {
                setText("200")
                this.text?.let { setSelection(it.length) }
            }
            R.id.button300 -> findViewById<AppCompatEditText>(ViewIds.editTextAmount).run {
                setText("300")
                this.text?.let { setSelection(it.length) }
            }
            // A null view or any other id matches no branch and does nothing.
            R.id.buttonAddCash -> submitAmount()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 204) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes success up so the caller's onActivityResult sees RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, AddCashActivity::class.java)
            // Needs an Activity because the result comes back under request code 205.
            context.startActivityForResult(intent, 205)
        }
    }
}
