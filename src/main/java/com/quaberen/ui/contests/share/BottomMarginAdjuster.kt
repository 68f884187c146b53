/*
 * Measures a view at its natural size, copies its height into a coordinator layout's bottom
 * margin, then asks a frame layout to lay out again.
 */
package com.quaberen.ui.contests.share

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal class BottomMarginAdjuster(
    private val coordinatorLayout: CoordinatorLayout?,
    private val inflatedView: View,
    private val frameLayout: FrameLayout?
) : Runnable {

    override fun run() {
        // This throws if the coordinator is null or its layout params are not margin params.
        val layoutParams = coordinatorLayout!!.layoutParams as ViewGroup.MarginLayoutParams
        inflatedView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layoutParams.bottomMargin = inflatedView.measuredHeight
        frameLayout?.requestLayout()
    }
}
