/*
 * Shows the user's balance and a contest's joining amount, suggests a top-up and hands a
 * whole-number amount to a listener. The caller sets the amounts with setAmounts, which writes
 * them into the fragment arguments that the getters read back, and registers a listener with
 * setListener before showing the dialog. setupView formats both values after the rupee string,
 * fills the amount field and wires the buttons. The add button checks the field and, when a
 * listener is set, dismisses and reports the amount.
 */
package com.quaberen.ui.contests.join.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import java.text.MessageFormat
import kotlin.math.roundToInt

/**
 * Dialog to notify users that their wallet balance is
 * low and that it must be recharged to play the contest.
 **/

class AddFundsDialog : FPDialogFragment() {
    /**
     * Not kept in the arguments, so a dialog the system recreates has none until setListener is
     * called again; with none, a valid amount neither closes the dialog nor is reported.
     */
    private var listener: AddFundsListener? = null
    // Kept in the arguments by setAmounts, so a dialog the system recreates shows the same amounts.
    private val currentBalance: String? get() = arguments?.getString("current_balance")
    private val joiningAmount: String? get() = arguments?.getString("joining_amount")
    private val addAmount: String? get() = arguments?.getString("add_amount")

    private fun showSnackBar(message: String) {
        SnackbarHelper.showSnackbar(
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutAddFunds),
            message
        )
    }

    companion object {
        fun newInstance(): AddFundsDialog {
            return AddFundsDialog()
        }
    }

    interface AddFundsListener {
        fun onAmountEntered(amount: Int)
    }

    fun setListener(listener: AddFundsListener?) {
        this.listener = listener
    }

    /**
     * Replaces the whole arguments bundle, so it is called before the dialog is shown for
     * setupView to see the values; leaving addAmount null makes setupView compute the suggestion
     * instead.
     */
    fun setAmounts(currentBalance: String?, amount: String?, addAmount: String? = null) {
        arguments = Bundle().apply {
            putString("current_balance", currentBalance)
            putString("joining_amount", amount)
            putString("add_amount", addAmount)
        }
    }

    override fun setupView(view: View) {
        val tvCurrentBalance = requireView().findViewById<FPTextView>(ViewIds.textViewCurrentBalance)
        tvCurrentBalance.text = MessageFormat.format("{0}{1}", getString(R.string.Rs), currentBalance)

        val tvJoiningAmount = requireView().findViewById<FPTextView>(ViewIds.textViewJoiningAmount)
        tvJoiningAmount.text = MessageFormat.format("{0}{1}", getString(R.string.Rs), joiningAmount)

        // Both strings are parsed as decimals; if either is null, no suggestion is computed and
        // the field stays empty.
        val jAmount = joiningAmount?.toDouble()
        val cAmount = currentBalance?.toDouble()

        // An explicit addAmount wins. Otherwise the shortfall is rounded to a whole number: a
        // joining amount of 50.0 and a balance of 20.5 give 29.5, which roundToInt makes 30. A
        // balance above the joining amount gives a negative suggestion.
        if (addAmount != null) {
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextAmount).setText(addAmount)
        } else if (jAmount != null && cAmount != null) {
            val amount = (jAmount - cAmount).roundToInt()
            requireView().findViewById<AppCompatEditText>(ViewIds.editTextAmount).setText(amount.toString())
        }

        requireView().findViewById<MaterialButton>(ViewIds.buttonAddFunds).setOnClickListener {
            if (null == requireView().findViewById<AppCompatEditText>(ViewIds.editTextAmount).text) return@setOnClickListener
            try {
                val amount =
                    requireView().findViewById<AppCompatEditText>(ViewIds.editTextAmount).text.toString()

                if (ValidationUtils.isBlank(amount)) {
                    showSnackBar(getString(R.string.please_enter_any_amount))
                    return@setOnClickListener
                }
                // toInt throws on decimals and non-numeric text, and the catch below only prints
                // it, so such input leaves the dialog open with no message.
                val iAmount = amount.toInt()

                if (iAmount == 0) {
                    showSnackBar(getString(R.string.please_enter_valid_amount))
                } else {
                    // The dialog is dismissed before the callback runs, and only when a listener
                    // is set.
                    if (listener != null) {
                        dismiss()
                        listener?.onAmountEntered(iAmount)
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        requireView().findViewById<MaterialButton>(ViewIds.buttonCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_funds
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
