/*
 * Flexible list item that only inflates a divider layout and binds no data.
 */
package com.quaberen.utils.commons

import android.view.View
import com.quaberen.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class DividerItem : AbstractFlexibleItem<DividerItem.DividerVH>() {

    /**
     * Identity equality makes every divider a distinct item. The shared hash code still agrees
     * with it, since equal objects are the same object.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return DividerItem::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_divider
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>): DividerVH {
        return DividerVH(view, adapter)
    }

    /**
     * Nothing to bind, because the layout is static.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: DividerVH?, position: Int, payloads: List<Any?>?) {}

    class DividerVH(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter)

}
