/*
 * A single row in a flexible list that holds its own horizontal list of ShareAppItem entries. The
 * holder sets up the inner RecyclerView once when it is created. Each bind builds a new inner
 * adapter over shareAppsList, with the holder registered to receive its clicks, and unbind
 * detaches it again. A tap on an inner item goes through the holder to the outer ShareAdapter's
 * listener. equals and hashCode treat every instance as the same item.
 */
package com.quaberen.ui.contests.share

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class ShareAppsListItem(private val shareAppsList: ArrayList<ShareAppItem>) : AbstractFlexibleItem<ShareAppsListItem.ShareAppsListItemVH>() {

    override fun getLayoutRes(): Int = R.layout.item_share_apps_list

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ShareAppsListItemVH {
        return ShareAppsListItemVH(view, adapter)
    }

    override fun bindViewHolder(adapterItem: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, viewHolder: ShareAppsListItemVH, position: Int, payloads: MutableList<Any>?) {
        // A new inner adapter is built on every bind, with the holder passed in so that its
        // onItemClick gets taps on the inner items.
        viewHolder.nestedAdapter = FlexibleAdapter(shareAppsList, viewHolder, true)
        viewHolder.itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView).adapter = viewHolder.nestedAdapter
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ShareAppsListItemVH?, position: Int) {
        holder?.itemView?.let {
            // Detaching the adapter and clearing the reference stops a recycled holder from
            // keeping the old inner list.
            it.findViewById<FPRecyclerView>(ViewIds.recyclerView).adapter = null
            holder.nestedAdapter = null
        }
        super.unbindViewHolder(adapter, holder, position)
    }

    /**
     * This matches equals: every instance returns the class's hash, so all instances hash alike.
     */
    override fun hashCode(): Int {
        return ShareAppsListItem::class.java.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Any two ShareAppsListItem objects are equal whatever list they hold, so the outer
        // adapter sees them as the same item.
        return other is ShareAppsListItem
    }

    class ShareAppsListItemVH(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter), FlexibleAdapter.OnItemClickListener {

        var nestedAdapter: FlexibleAdapter<ShareAppItem>? = null

        /**
         * Layout manager, animator and fixed size are set once per holder, not on each bind.
         */
        init {
            itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
            itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView).itemAnimator = FadeItemAnimator()
            // The list runs horizontally and is not reversed.
            itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView).layoutManager = object : LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false) {
                // Overrides canScrollVertically() in the layout manager to return false.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        /**
         * position is an index in the inner adapter, not the outer one. If the outer adapter is
         * not a ShareAdapter or has no listener, nothing happens. Returning false means the tapped
         * item is not activated.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            val shareAppItem = nestedAdapter?.getItem(position)
            val shareAdapter = mAdapter as? ShareAdapter
            shareAdapter?.listener?.onShareAppSelected(shareAppItem?.model?.shareApps)
            return false
        }
    }
}
