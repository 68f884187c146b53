/*
 * A RecyclerView whose measured height is limited by a fixed density-independent cap rather than
 * by the parent's height constraint.
 */
package com.quaberen.utils.widgets.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.utils.ui.ResourceUtils

class FixedHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    // Caps the height at 360dp
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The incoming heightSpec is discarded, so even an exact height from the parent is
        // replaced; under AT_MOST, shorter content still measures shorter.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(ResourceUtils.dpToPx(context, 360), MeasureSpec.AT_MOST))
    }

}
