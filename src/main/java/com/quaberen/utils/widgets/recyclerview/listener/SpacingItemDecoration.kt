/*
 * Gives items in vertical linear lists a bottom gap, and items in grids an equal gap on every
 * side.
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

class SpacingItemDecoration(context: Context) : FlexibleItemDecoration(context) {
    /**
     * A var because the secondary constructor replaces the dimension read in init.
     */
    private var spacing: Int

    init {
        spacing = context.resources.getDimensionPixelSize(R.dimen.margin_normal)
    }

    /**
     * The same decoration with spacing pixels instead of margin_normal.
     */
    constructor(context: Context, spacing: Int) : this(context) {
        // Runs after the primary constructor and its init block, so the passed pixels take
        // precedence over margin_normal.
        this.spacing = spacing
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
                outRect[0, 0, 0] = spacing
            }

            // GridLayoutManager extends LinearLayoutManager, so grids reach here, and this
            // all-sides rect replaces the bottom-only one set above.
            if (parent.layoutManager is GridLayoutManager) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
    }
}
