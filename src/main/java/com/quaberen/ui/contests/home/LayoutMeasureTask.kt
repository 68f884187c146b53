/*
 * Measures a view at its natural, unconstrained size and sets a coordinator layout's bottom margin
 * to that height. It then asks the container to lay out again. It is meant to run through
 * View.post once the view is attached.
 */
package com.quaberen.ui.contests.home

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal class LayoutMeasureTask(private val layout: CoordinatorLayout?, private val view: View, private val container: FrameLayout?) : Runnable {
    override fun run() {
        val layoutParams = layout?.layoutParams as ViewGroup.MarginLayoutParams
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        layoutParams.bottomMargin = view.measuredHeight
        container?.requestLayout()
    }
}
