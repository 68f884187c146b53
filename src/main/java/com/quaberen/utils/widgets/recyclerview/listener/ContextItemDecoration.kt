/*
 * Gives header rows a top gap and user detail rows side insets, keyed on each child's adapter view
 * type, and registers a divider for the member layouts. Offsets depend only on view type and
 * layout manager, and super.getItemOffsets is not called, so types not matched here get no offset
 * from this decoration.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class ContextItemDecoration(private val context: Context) : FlexibleItemDecoration(context) {
    private var spacing: Int

    init {
        withDivider(R.drawable.divider_item_bg, R.layout.item_members, R.layout.item_members_header)
        spacing = context.resources.getDimensionPixelSize(R.dimen.padding_xlarge)

    }

    override fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        super.drawVertical(canvas, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as RecyclerView.Adapter<*>
        // A detached view reports NO_POSITION, and 0 matches no layout id, so such views get no
        // offset.
        val itemType = if (itemPosition != RecyclerView.NO_POSITION) adapter.getItemViewType(itemPosition) else 0
        if (recyclerView.layoutManager is LinearLayoutManager) {
            if (itemType == R.layout.item_members_header) {
                if ((recyclerView.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) {
                    // Rect.set(0, spacing, 0, 0) gives only a top gap, and only in vertical lists.
                    outRect[0, spacing, 0] = 0
                }
            }
        }
        if (recyclerView.layoutManager is LinearLayoutManager) {
            if (itemType == R.layout.item_pubg_user_details) {
                // Applies for any orientation: left and right get spacing, while top and bottom
                // stay 0.
                outRect[spacing, 0, spacing] = 0
            }
        }
    }
}
