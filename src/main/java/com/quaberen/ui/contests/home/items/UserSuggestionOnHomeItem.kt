/*
 * Shows suggested users as one horizontally scrolling row inside the home list, with a
 * refer-and-earn card mixed in. The child items are built once in the constructor. Each bind wraps
 * them in a fresh FPAdapter that gets the view holder, and unbind clears and detaches that
 * adapter. A click on a user card goes to the outer adapter's follow listener, but only when the
 * outer adapter is an FPAdapter. A click on the refer card's buttonFollow view opens the
 * refer-and-earn screen.
 */
package com.quaberen.ui.contests.home.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.User
import com.quaberen.ui.discover.banners.UserHorizontalItem
import com.quaberen.ui.profile.referandearn.ReferAndEarnActivity
import com.quaberen.ui.profile.referandearn.items.ReferAndEarnItem
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class UserSuggestionOnHomeItem(private val users: List<User?>) : AbstractFlexibleItem<UserSuggestionOnHomeItem.UserSuggestionOnHomeItemVH>() {

    /**
     * Holds the child items in display order. It is declared above the init block, so it already
     * exists when init fills it. Every bind wraps this same list in a new adapter.
     */
    private val items: MutableList<AbstractFlexibleItem<*>> = ArrayList()

    override fun getLayoutRes(): Int {
        return R.layout.item_user_suggestions_on_home
    }

    init {
        users.forEach {
            items += UserHorizontalItem(it)
        }
        // The refer item goes second when the list is long enough, otherwise last
        if (users.lastIndex > 1) {
            // With three users lastIndex is 2, so the refer item goes in at index 1, giving user,
            // refer, user, user. With two users lastIndex is 1, so the refer item is appended
            // after both users.
            items.add(1, ReferAndEarnItem())
        } else {
            items += ReferAndEarnItem()
        }

    }

    /**
     * Every instance equals every other, and hashCode gives all of them one shared value. The
     * outer adapter therefore cannot tell two suggestion rows apart by item.
     */
    override fun equals(other: Any?): Boolean {
        return other is UserSuggestionOnHomeItem
    }

    override fun hashCode(): Int {
        return UserSuggestionOnHomeItem::class.java.hashCode()
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: UserSuggestionOnHomeItemVH, position: Int, payloads: MutableList<Any>?) {
        // A new child adapter is built on every bind, and the holder, which is an
        // OnItemClickListener, is handed to it. The holder's adapter field is set before the
        // RecyclerView gets it, so onItemClick looks items up in the same adapter that is shown.
        holder.adapter = FPAdapter(items, holder)
        val rv = holder.itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView)
        rv.adapter = holder.adapter
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: UserSuggestionOnHomeItemVH?, position: Int) {
        super.unbindViewHolder(adapter, holder, position)
        // Clears the child adapter and detaches it from the RecyclerView before dropping the
        // reference. A recycled holder therefore has no child adapter until its next bind.
        holder?.adapter?.clear()
        holder?.itemView?.findViewById<FPRecyclerView>(ViewIds.recyclerView)?.adapter = null
        holder?.adapter = null
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): UserSuggestionOnHomeItemVH {
        return UserSuggestionOnHomeItemVH(view, adapter)
    }

    class UserSuggestionOnHomeItemVH constructor(view: View?, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter), FlexibleAdapter.OnItemClickListener {

        var adapter: FPAdapter? = null

        init {
            val context = itemView.context
            val rv = itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView)
            // A horizontal list with vertical scrolling turned off. canScrollVertically returning
            // false leaves vertical gestures to the enclosing list.
            rv.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // mAdapter here is the outer adapter this holder belongs to. When that adapter is a
            // ContestAdapter, every nested list shares its recycled view pool, so child views can
            // be reused across rows.
            if (mAdapter is ContestAdapter) {
                itemView.findViewById<FPRecyclerView>(ViewIds.recyclerView).setRecycledViewPool((mAdapter as ContestAdapter).mRecycledViewPool)
            }
        }

        override fun onItemClick(view: View?, position: Int): Boolean {
            // Looks the item up in the child adapter that bindViewHolder set. Before a bind or
            // after an unbind that adapter is null, so neither branch runs.
            val item = adapter?.getItem(position)
            if (item is UserHorizontalItem) {
                view?.let { (mAdapter as? FPAdapter)?.mFollowUserFromHomeClickedListener?.followUser(it, item.user) }
            } else if (item is ReferAndEarnItem) {
                // On the refer card, only a click on the view with id buttonFollow opens the
                // screen. Clicks elsewhere on the card are ignored.
                if (view != null && view.id == R.id.buttonFollow) {
                    view.context?.let { c -> ReferAndEarnActivity.start(c) }
                }
            }
            return false
        }
    }
}
