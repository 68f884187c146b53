/*
 * Adds a bottom gap under each item of a vertical linear or grid list, and registers a divider
 * drawable for one item layout type.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class BottomSpaceDecoration(context: Context) : FlexibleItemDecoration(context) {
    private val spacing: Int

    init {
        // Divider drawing is limited to views whose view type is this layout id.
        withDivider(R.drawable.divider_item_bg, R.layout.item_bhim_upi)
        spacing = context.resources.getDimensionPixelSize(R.dimen.margin_normal)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is LinearLayoutManager) {
            if ((parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) {
                // Operator form of Rect.set(0, 0, 0, spacing): it replaces the offsets computed by
                // super with a bottom-only gap, while horizontal lists keep super's offsets.
                outRect[0, 0, 0] = spacing
            }
        }
    }
}
