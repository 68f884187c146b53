/*
 * RecyclerView decoration that reserves a strip below items and fills it with a solid colour. It
 * skips an item when its own view type or the next item's view type is in viewTypes.
 * getItemOffsets and onDraw both ask hasDividerOnBottom, so the reserved space and the drawing
 * stay in step.
 */
package com.quaberen.utils.commons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.utils.ui.ResourceUtils
import androidx.core.content.ContextCompat

/**
 * When a context is given the colour defaults to the divider colour, and the height is given in
 * dp.
 */
class DividerItemDecorationWithViewType @JvmOverloads constructor(context: Context?, private val viewTypes: List<Int> = emptyList(), color: Int? = context?.let { ContextCompat.getColor(it, R.color.recycler_view_divider) }, heightInDp: Int = 1) : RecyclerView.ItemDecoration() {
    private var mPaint: Paint? = null
    private var mHeightDp: Int = 0

    init {
        mPaint = Paint()
        mPaint?.let {
            it.setStyle(Paint.Style.FILL)
            color?.let {
                mPaint!!.setColor(it)
            }
        }
        // With no context the height stays 0, so no space is reserved and the drawn strips are
        // empty.
        context?.let { mHeightDp = ResourceUtils.dpToPx(it, heightInDp) }
    }

    // For example, with viewTypes = [7], an item of type 3 followed by an item of type 7 gets no
    // divider, and neither does an item of type 7. Two type-3 items in a row do get a divider.
    private fun hasDividerOnBottom(view: View, parent: RecyclerView, state: RecyclerView.State): Boolean {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        return position < state.itemCount && (!viewTypes.contains(parent.adapter?.getItemViewType(position)) && !viewTypes.contains(parent.adapter?.getItemViewType(position + 1)))
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDividerOnBottom(view, parent, state))
            outRect.set(0, 0, 0, mHeightDp)
        else outRect.setEmpty()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        val childCount = parent.childCount

        for (i in 0..(childCount - 1)) {
            val child = parent.getChildAt(i)
            val shouldDrawDivider = hasDividerOnBottom(child, parent, state)
            if (shouldDrawDivider) {
                mPaint?.let {
                    val mLeft = child.left
                    // Drawn just below the child, inside the offset set by getItemOffsets.
                    val mTop = child.bottom
                    val mRight = child.right
                    val mBottom = child.bottom + mHeightDp
                    c.drawRect(mLeft.toFloat(), mTop.toFloat(), mRight.toFloat(), mBottom.toFloat(), it)
                }
            }
        }
        c.restore()
    }

}
