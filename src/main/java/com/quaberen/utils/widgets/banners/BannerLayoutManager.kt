/*
 * A linear layout manager whose smooth scrolls move at a set number of milliseconds per inch,
 * taken from one value shared by every instance.
 */
package com.quaberen.utils.widgets.banners

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BannerLayoutManager : LinearLayoutManager {

    private var context : Context? = null

    /**
     * Writes the shared speed, which changes scrolling for every BannerLayoutManager, including
     * instances created earlier.
     */
    constructor(context: Context, orientation: Int, reverseLayout: Boolean, inches: Float) : super(context, orientation, reverseLayout) {
        millisecondsPerInch = inches
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
    }


    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Both constructors set context, so this non-null assertion holds.
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context!!) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Returns milliseconds per pixel: 100 ms per inch at 400 dpi gives 0.25 ms, so a
                // 1000-pixel scroll takes about 250 ms.
                return millisecondsPerInch / displayMetrics.densityDpi
            }
        }
        smoothScroller.targetPosition = position
        this.startSmoothScroll(smoothScroller)
    }

    /**
     * The setter is private, so only the first constructor changes the speed; the attribute-based
     * constructor keeps whatever value is current.
     */
    companion object {

        /*Larger values mean slower scrolling on recyclerview item change*/
        var millisecondsPerInch = 100f
            private set
    }

}
