/*
 * Applies one spacing value to all four sides of every item in linear lists of either orientation
 * and in grids.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

/**
 * Spacing defaults to the margin_normal dimension in pixels; callers can pass their own pixel
 * value.
 */
class SpacingDecoration(context: Context, private val spacing: Int = context.resources.getDimensionPixelSize(R.dimen.margin_normal)) : FlexibleItemDecoration(context) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is LinearLayoutManager) {
            if ((parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) {
                // Overwrites super's offsets; since neighbours each contribute spacing, a 16px
                // value puts 32px between items but 16px at the list edges.
                outRect.set(spacing, spacing, spacing, spacing)
            }
            if ((parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
        if (parent.layoutManager is GridLayoutManager) {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }

}
