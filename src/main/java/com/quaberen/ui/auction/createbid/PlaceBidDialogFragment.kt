/*
 * Dialog for entering a bid on a single player. Values are typed and shown in thousands and are
 * multiplied by 1000 only when the bid is submitted. The field starts at the player's existing
 * bid, or at the base value when there is no bid yet. The minus and plus buttons move the value by
 * 10, and minus never goes below the base. Submitting checks the amount against the base value,
 * then either shows a toast or notifies the listener and dismisses.
 */
package com.quaberen.ui.auction.createbid

import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.Player
import com.quaberen.utils.animation.CrashReporter
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton

open class PlaceBidDialogFragment : FPDialogFragment() {

    companion object {
        /**
         * The player is set straight on the field; setBidSubmitListener must be called separately
         * for a submitted bid to reach anyone.
         */
        fun newInstance(player: Player): PlaceBidDialogFragment {
            val fragment = PlaceBidDialogFragment()
            fragment.player = player
            return fragment
        }
    }

    private var player: Player? = null

    interface BidSubmitListener {
        fun onBidSubmit(player: Player, amount: Int)
    }

    private var bidSubmitListener: BidSubmitListener? = null

    /**
     * Does nothing when the fragment is not added; an empty field also does nothing, and the
     * dialog stays open.
     */
    fun submitBid() {
        if (!isAdded) return
        try {
            val bidAmountEditText = view!!.findViewById<AppCompatEditText>(ViewIds.editTextBidValue)
            if (ValidationUtils.hasText(bidAmountEditText.text.toString())) {
                // the entered value is in thousands
                val bidAmount = bidAmountEditText.text.toString().toInt() * 1000
                // With no player or no base value the method returns quietly and leaves the dialog
                // open.
                val baseAmount = player?.baseValue ?: return
                // With a base of 150000 and an entry of 120, 120000 is below 150000, so the toast
                // is shown and the dialog stays open.
                if (bidAmount < baseAmount)
                    Toast.makeText(context, getString(R.string.invalid_bid_amount_text), Toast.LENGTH_LONG).show()
                else {
                    bidSubmitListener?.onBidSubmit(player!!, bidAmount)
                    dismiss()
                }
            }
        } catch (e: Exception) {
            // This also covers text that toInt cannot parse; the exception is recorded and the
            // dialog stays open.
            CrashReporter.recordException(e)
        }
    }

    override fun getLayoutId() = R.layout.dialog_bid_placing

    fun setBidSubmitListener(listener: BidSubmitListener?) {
        bidSubmitListener = listener
    }

    override fun setupView(view: View) {
        view.findViewById<FPTextView>(ViewIds.textViewTitle).text = getString(R.string.bid_for, player?.name)

        // Integer division turns the base into thousands, and the result is null when there is no
        // player.
        val baseAmount = player?.baseValue?.div(1000)

        // A bidAmount of 0 means there is no earlier bid, so the field shows the base instead.
        if (player?.bidAmount == 0) {
            view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue).setText(baseAmount.toString())
        } else {
            view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue).setText(player?.bidAmount?.div(1000).toString())
        }

        view.findViewById<MaterialButton>(ViewIds.ID_SLIDE_LEFT).setOnClickListener {
            if (baseAmount == null)
                return@setOnClickListener

            val contestTitleEditText = view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue)
            if (contestTitleEditText.text != null) {
                // Text that is not a number makes the tap do nothing.
                var p = contestTitleEditText.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
                p -= 10
                // With a base of 150 and a field of 155, the step gives 145, which is below 150,
                // so the field is left at 155.
                if (p < baseAmount)
                    return@setOnClickListener
                view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue).setText("$p")
            }
        }

        view.findViewById<MaterialButton>(ViewIds.ID_SLIDE_RIGHT).setOnClickListener {
            val contestTitleEditText = view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue)
            if (contestTitleEditText.text != null) {
                var p = contestTitleEditText.text.toString().trim().toIntOrNull() ?: return@setOnClickListener
                // Unlike the minus button, this step has no upper bound.
                p += 10
                view.findViewById<AppCompatEditText>(ViewIds.editTextBidValue).setText("$p")
            }
        }

        view.findViewById<MaterialButton>(ViewIds.ID_BID_BUTTON).setOnClickListener {
            submitBid()
        }
    }
}
