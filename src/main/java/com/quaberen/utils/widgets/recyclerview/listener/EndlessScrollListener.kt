/*
 * An item decoration, not a scroll listener: it pads game items on all four sides when the list
 * uses a GridLayoutManager, and registers a divider for two contest layouts.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class EndlessScrollListener(private val context: Context) : FlexibleItemDecoration(context) {
    private var spacing: Int

    init {
        withDivider(R.drawable.divider_item_bg, R.layout.item_contest_overall, R.layout.item_contest_feed)
        spacing = context.resources.getDimensionPixelSize(R.dimen.padding_medium)
    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as RecyclerView.Adapter<*>
        val itemType = if (itemPosition != RecyclerView.NO_POSITION) adapter.getItemViewType(itemPosition) else 0
        // Only the item_game type is padded; other types, and game items in plain linear lists,
        // get no offset because super is not called.
        if (itemType == R.layout.item_game) {
            if (recyclerView.layoutManager is GridLayoutManager) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
    }
}
