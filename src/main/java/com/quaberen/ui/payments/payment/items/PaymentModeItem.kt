/*
 * Shows one payment mode as a cell in a header's inner grid, with the mode's icon loaded into the
 * image view and its title uppercased. Items compare by the mode's id, and hashCode uses the same
 * id, so the adapter treats two items with the same id as one entry even if their title or icon
 * differ.
 */
package com.quaberen.ui.payments.payment.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.payments.payment.PaymentMode
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class PaymentModeItem(val paymentMode: PaymentMode) : AbstractFlexibleItem<PaymentModeItem.PaymentModeViewHolder>() {
    override fun createViewHolder(view: View?, itemAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): PaymentModeViewHolder {
        return PaymentModeViewHolder(view, itemAdapter)
    }

    override fun bindViewHolder(itemAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: PaymentModeViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.findViewById<FPImageView>(ViewIds.imageView).loadImage(paymentMode.icon)
        // Locale.ENGLISH makes the uppercase title the same on every device.
        holder.itemView.findViewById<FPTextView>(ViewIds.textView).text = paymentMode.title.uppercase(Locale.ENGLISH)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is PaymentModeItem) paymentMode.id == other.paymentMode.id else false
    }

    override fun getLayoutRes(): Int = R.layout.item_payments

    override fun hashCode(): Int = paymentMode.id.hashCode()

    /**
     * Adds nothing to the base holder; bindViewHolder looks up the views again on each bind.
     */
    class PaymentModeViewHolder(view: View?, itemAdapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, itemAdapter)
}
