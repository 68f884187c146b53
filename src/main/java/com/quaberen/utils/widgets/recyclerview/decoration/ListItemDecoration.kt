/*
 * Reserves padding_medium, read once in whole pixels when the decoration is built, to the left,
 * right and below every row and nothing above it, so rows next to each other sit one spacing
 * apart.
 */
package com.quaberen.utils.widgets.recyclerview.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R

/**
 * Spaces the rows of a list: padding_medium at the sides and below each row.
 */
class ListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.padding_medium)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, 0, spacing, spacing)
    }
}
