/*
 * Pads discover match rows on all four sides in vertical linear lists, and registers a divider
 * drawable for two other layout types.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class DividerItemDecoration(context: Context) : FlexibleItemDecoration(context) {
    private var spacing: Int

    init {
        withDivider(R.drawable.divider_item_bg, R.layout.item_contest_overall, R.layout.item_user_vertical)
        spacing = context.resources.getDimensionPixelSize(R.dimen.padding_large)
    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as RecyclerView.Adapter<*>
        // Views without an adapter position fall back to type 0, which never equals a layout
        // resource id.
        val itemType = if (itemPosition != RecyclerView.NO_POSITION) adapter.getItemViewType(itemPosition) else 0
        if (recyclerView.layoutManager is LinearLayoutManager) {
            if (itemType == R.layout.item_discover_match) {
                if ((recyclerView.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) {
                    // Every side gets equal insets, so two neighbouring match rows end up 2 ×
                    // spacing apart; if spacing resolves to 12px, that is 24px between rows and
                    // 12px at the list edges.
                    outRect.set(spacing, spacing, spacing, spacing)
                }
            }
        }
    }
}
