package com.quaberen.utils.widgets.recyclerview.decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A thin horizontal line between the rows of a vertical list.
 */
class HorizontalDivider(context: Context) : DividerItemDecoration(context, VERTICAL)
