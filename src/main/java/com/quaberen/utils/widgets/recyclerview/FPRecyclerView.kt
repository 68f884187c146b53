/*
 * A RecyclerView subclass with no overrides; it only forwards the context, attributes and default
 * style attribute to RecyclerView.
 */
package com.quaberen.utils.widgets.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FPRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {


}
