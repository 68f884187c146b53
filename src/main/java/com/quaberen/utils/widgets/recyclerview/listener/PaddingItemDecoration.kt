/*
 * Gives each item of a horizontal list padding_medium, read once in pixels, on its right side.
 * Only the item at adapter position 0 also gets it on its left, so the gaps between items never
 * double and the list still has padding at both ends.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R

/**
 * Spaces the items of a horizontal list: padding_medium before the first item and after each one.
 */
class PaddingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.padding_medium)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(if (first) spacing else 0, 0, spacing, 0)
    }
}
