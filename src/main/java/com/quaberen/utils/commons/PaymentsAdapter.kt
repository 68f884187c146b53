/*
 * Extends FPAdapter so payment items lay out in a four-column grid and one payment click listener
 * can be held. The grid's span lookup reads each item through getItem: every OtherPaymentItem
 * takes a full row and every other item takes a single cell. Removing any PaymentsClickListener
 * also clears the held listener before the base adapter removes it.
 */
package com.quaberen.utils.commons

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.ui.payments.payment.items.OtherPaymentItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class PaymentsAdapter(context: Context, items: MutableList<AbstractFlexibleItem<*>>, listener: Any?, stableIds: Boolean) : FPAdapter(items, listener, stableIds) {

    var mPaymentsClickListener: PaymentsClickListener? = null
    val viewPool = RecyclerView.RecycledViewPool()
    val gridLayoutManager = GridLayoutManager(context, 4)

    init {
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = getItem(position)
                // OtherPaymentItem spans all 4 columns, so it sits alone on its row; e.g. four
                // ordinary items at positions 0 to 3 fill one row, and an OtherPaymentItem at
                // position 4 takes the whole next row.
                return if (item is OtherPaymentItem) {
                    4
                } else {
                    1
                }
            }
        })
    }

    /**
     * Clears the stored listener whenever the argument is any PaymentsClickListener, not only the
     * instance stored, and then lets the base adapter remove it as well.
     */
    override fun removeListener(listener: Any?): FlexibleAdapter<IFlexible<*>> {
        if (listener is PaymentsClickListener) {
            mPaymentsClickListener = null
        }
        return super.removeListener(listener)
    }

    interface PaymentsClickListener {
        fun onPaymentMethodClicked(item: AbstractFlexibleItem<*>)
    }

    /**
     * JvmName gives Java callers a setter whose JVM name does not clash with the setter Kotlin
     * already generates for the var property.
     */
    @JvmName("assignPaymentsClickListener")
    fun setMPaymentsClickListener(listener: PaymentsClickListener?) { mPaymentsClickListener = listener }
}
