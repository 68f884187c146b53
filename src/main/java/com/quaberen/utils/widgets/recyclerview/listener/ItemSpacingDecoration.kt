/*
 * Chooses per-view-type paddings from a small and a large dimension for linear and grid lists,
 * covering contest, team, user detail, slot time, billing and joining team rows. It also registers
 * a divider for the billing and slot time layouts.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class ItemSpacingDecoration(context: Context) : FlexibleItemDecoration(context) {
    private var smallSpacing: Int
    private var largeSpacing: Int

    init {
        smallSpacing = context.resources.getDimensionPixelSize(R.dimen.padding_very_small)
        largeSpacing = context.resources.getDimensionPixelSize(R.dimen.padding_large)
        withDivider(R.drawable.divider_item_bg, R.layout.item_billing_title, R.layout.item_billing, R.layout.item_select_match_slot_time)

    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as RecyclerView.Adapter<*>
        // Unpositioned views become type 0 and fall through the when with no offset.
        val itemType = if (itemPosition != RecyclerView.NO_POSITION) adapter.getItemViewType(itemPosition) else 0
        // GridLayoutManager is a LinearLayoutManager subclass, so grids also reach this when;
        // orientation is not checked.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            when (itemType) {
                R.layout.item_contest_overall -> {
                    outRect.set(0, largeSpacing, 0, largeSpacing)
                }
                R.layout.item_pubg_add_user_details, R.layout.item_pubg_team_details, R.layout.item_pubg_user_details, R.layout.item_game_account_details -> {
                    // Detail cards are inset from both sides with a small top gap; if small is 4px
                    // and large is 16px, the rect is (16, 4, 16, 16).
                    outRect.set(largeSpacing, smallSpacing, largeSpacing, largeSpacing)
                }
                R.layout.item_select_match_slot_time -> {
                    outRect.set(largeSpacing, largeSpacing, largeSpacing, largeSpacing)
                }
                R.layout.item_billing_title -> {
                    // Titles get only a top gap, so the rows that follow sit flush beneath them.
                    outRect.set(0, largeSpacing, 0, 0)
                }
                R.id.joiningTeamItem -> {
                    outRect.set(largeSpacing, 0, largeSpacing, largeSpacing)
                }
                R.layout.item_joining_team -> {
                    outRect.set(largeSpacing, 0, largeSpacing, 0)
                }
            }
        }
    }
}
