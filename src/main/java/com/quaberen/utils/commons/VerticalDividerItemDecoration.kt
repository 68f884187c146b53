/*
 * Divider decoration for vertical lists that swaps in the divider_item_bg drawable when a context
 * is given and the drawable resolves; otherwise the default divider stays.
 */
package com.quaberen.utils.commons

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import com.quaberen.R

class VerticalDividerItemDecoration(val context: Context?) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    init {
        context?.let {
            it.getDrawable(R.drawable.divider_item_bg)?.let { drawable ->
                this.setDrawable(drawable)
            }
        }
    }
}
