/*
 * Shows a payment group as a full-width header, with an uppercased title and an icon, above a
 * nested grid of that group's payment items. When the outer adapter binds this item, the item
 * passes its list to the view holder. The holder then builds a new inner FPAdapter and forwards
 * taps on inner items to the outer PaymentsAdapter's payments click listener. The four-column grid
 * and the shared recycled view pool are set up only when the outer adapter is a PaymentsAdapter.
 */
package com.quaberen.ui.payments.payment.items

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.payments.payment.items.PaymentHeaderItem.PaymentHeaderViewHolder
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.PaymentsAdapter
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class PaymentHeaderItem(private val title: String, private val iconRes: Int, private val paymentItems: ArrayList<AbstractFlexibleItem<*>>) : AbstractFlexibleItem<PaymentHeaderItem.PaymentHeaderViewHolder>() {
    override fun equals(other: Any?): Boolean {
        // Equality rests on the title alone, so two headers with the same title but different
        // icons or item lists count as the same item.
        return if (other is PaymentHeaderItem) other.title == this.title else false
    }

    // The header always takes the whole row
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return spanCount
    }

    override fun createViewHolder(view: View?, itemAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): PaymentHeaderViewHolder {
        return PaymentHeaderViewHolder(view, itemAdapter)
    }

    override fun bindViewHolder(itemAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: PaymentHeaderViewHolder, position: Int, payloads: MutableList<Any>?) {
        // Locale.ENGLISH keeps the uppercasing the same on every device, whatever the device's
        // language.
        holder.itemView.findViewById<FPTextView>(ViewIds.textView).text = title.uppercase(Locale.ENGLISH)
        holder.itemView.findViewById<FPImageView>(ViewIds.imageView).loadDrawableRes(iconRes)
        // Each bind replaces the inner adapter with a fresh one built from this header's list.
        holder.setItems(paymentItems)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_payments_header
    }

    override fun hashCode(): Int {
        // The hash uses only the title, which keeps it consistent with equals.
        return title.hashCode()
    }

    class PaymentHeaderViewHolder(view: View?, itemAdapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, itemAdapter), FlexibleAdapter.OnItemClickListener {

        /**
         * Stays null until setItems runs, so until then the span lookup's null-safe call gives
         * every position a span of 1.
         */
        private var adapter: FPAdapter? = null

        init {
            val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.recyclerView)
            if (mAdapter is PaymentsAdapter) {
                // Four columns per row; the span lookup below decides how many columns each inner
                // item fills.
                val manager = GridLayoutManager(recyclerView.context, 4)
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // An OtherPaymentItem fills all four columns and every other item fills
                        // one. For example, with [mode, mode, other], the two modes share the
                        // first row and the other item starts a row of its own.
                        return if (adapter?.getItem(position) is OtherPaymentItem)
                            4
                        else
                            1
                    }
                }
                recyclerView.layoutManager = manager
                // Sharing the outer adapter's pool lets the nested grids under different headers
                // reuse each other's item views.
                recyclerView.setRecycledViewPool((mAdapter as PaymentsAdapter).viewPool)
            }
        }

        fun setItems(items: ArrayList<AbstractFlexibleItem<*>>) {
            // Passing this holder as the listener routes taps on inner items to onItemClick below.
            adapter = FPAdapter(items, this, true)
            itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        }

        override fun onItemClick(view: View?, position: Int): Boolean {
            // The safe cast yields null when the tapped entry is not an AbstractFlexibleItem, and
            // the click is then ignored.
            val item = adapter?.getItem(position) as? AbstractFlexibleItem<*>
            if (mAdapter is PaymentsAdapter && item != null) {
                (mAdapter as PaymentsAdapter).mPaymentsClickListener?.onPaymentMethodClicked(item)
            }
            // Returning false leaves the inner item's activated state unchanged.
            return false
        }

    }

}
