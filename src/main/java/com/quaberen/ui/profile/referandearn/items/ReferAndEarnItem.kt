/*
 * Shows a fixed invite-friends prompt as one row in a FlexibleAdapter list. It reuses the
 * horizontal user-row layout but fills it with a refer-and-earn image and invite texts from string
 * resources, relabelling the follow button as an invite button. All instances are equal, so a list
 * holds it as a single entry.
 */
package com.quaberen.ui.profile.referandearn.items

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class ReferAndEarnItem : AbstractFlexibleItem<ReferAndEarnItem.InviteFriendsViewHolder>() {

    override fun equals(other: Any?): Boolean {
        // Any two instances are equal since the item carries no data; hashCode returns the class
        // hash to match.
        return (other is ReferAndEarnItem)
    }

    class InviteFriendsViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
        init {
            // The follow button's clicks go to the holder's own click handling.
            itemView.findViewById<MaterialButton>(ViewIds.buttonFollow).setOnClickListener(this)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: InviteFriendsViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.apply {
            findViewById<CircleImageView>(ViewIds.imageViewUser).loadDrawable(R.drawable.ic_refer_earn)
            findViewById<FPTextView>(ViewIds.textViewUserName).text = context.getString(R.string.invite_friends)
            findViewById<FPTextView>(ViewIds.textViewLevel).text = context.getString(R.string.invite_and)
            findViewById<FPTextView>(ViewIds.textViewContests).text = context.getString(R.string.get_rewards).lowercase(Locale.getDefault())
            // The button keeps its follow id in the shared layout, so only its text changes here.
            findViewById<MaterialButton>(ViewIds.buttonFollow).text = context.getString(R.string.invite)
        }
    }

    override fun hashCode(): Int {
        return ReferAndEarnItem::class.java.hashCode()
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): InviteFriendsViewHolder {
        return InviteFriendsViewHolder(view, adapter)
    }

    override fun getItemViewType(): Int {
        // A view type of its own keeps this row apart from other items that inflate
        // item_user_horizontal, which would otherwise share the layout-based default type.
        return R.id.invite_friends_home
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_user_horizontal
    }

}
