/*
 * An item decoration for a payments list: headers get vertical gaps, payment rows get a left
 * inset, and a divider is drawn along the top edge of each payments bottom item. Every other
 * drawing hook is emptied, so the inherited divider drawing never runs and only onDrawOver paints.
 * The divider drawable comes from withDivider in init, which runs at construction, before any
 * drawing.
 */
package com.quaberen.utils.widgets.recyclerview.listener

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.utils.LayoutUtils

class RecyclerViewScrollListener(private val context: Context) : FlexibleItemDecoration(context) {
    private val spacing: Int

    /**
     * Left empty so the base class draws no dividers here; onDrawOver does all the drawing.
     */
    override fun draw(canvas: Canvas, parent: RecyclerView) {}

    override fun drawVertical(canvas: Canvas, parent: RecyclerView) {}

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = recyclerView.getChildAdapterPosition(view)
        val adapter = recyclerView.adapter as RecyclerView.Adapter<*>
        val itemType =
            if (itemPosition != RecyclerView.NO_POSITION) adapter.getItemViewType(
                itemPosition
            ) else 0
        if (itemType == R.layout.item_payments_header) {
            // Rect.set(0, spacing, 0, spacing) gives the header space above and below.
            outRect[0, spacing, 0] = spacing
        } else if (itemType == R.layout.item_payments) {
            // Rect.set(spacing, 0, 0, 0) indents payment rows on the left only.
            outRect[spacing, 0, 0] = 0
        }
    }

    override fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {}
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }

    // Draws the divider only at the edge of the payments bottom items
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Paired with restore below, so any canvas state change stays inside this method.
        canvas.save()
        val orientation = LayoutUtils.getOrientation(parent)
        val childCount = parent.childCount
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0
        // Cross-axis bounds are fixed before the loop: in a vertical list the divider spans the
        // width inside the padding and is one intrinsic height tall.
        if (orientation == RecyclerView.VERTICAL) {
            top = 0
            bottom = mDivider.intrinsicHeight
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
        } else {
            left = 0
            right = mDivider.intrinsicWidth
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
        }

        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val itemType =
                parent.getChildViewHolder(child).itemViewType
            if (itemType == R.layout.item_payments_bottom) {
                if (orientation == RecyclerView.VERTICAL) {
                    // The divider sits just above the child's top margin; with child.top 200,
                    // topMargin 8 and a 2px drawable, it is drawn from y 192 to y 194.
                    top = child.top - params.topMargin
                    bottom = top + mDivider.intrinsicHeight
                } else {
                    left = child.left - params.leftMargin
                    right = left + mDivider.intrinsicWidth
                }
                mDivider.setBounds(left, top, right, bottom)
                mDivider.draw(canvas)
            }
        }
        canvas.restore()
    }

    init {
        spacing = context.resources.getDimensionPixelSize(R.dimen.margin_normal)
        withDivider(R.drawable.divider_item_bg, R.layout.item_payments_bottom)
    }
}
