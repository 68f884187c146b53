/*
 * Functions named like the row classes let Java callers write CommonItems.EmptyStateItem(...); the
 * imports rename those classes to ...Row so the names don't clash.
 */
package com.quaberen.utils.commons

import com.quaberen.utils.commons.adapter2.EmptyScreenItem as EmptyScreenRow
import com.quaberen.utils.commons.adapter2.EmptyStateItem as EmptyStateRow
import com.quaberen.utils.commons.adapter2.ProgressItem as ProgressRow
import com.quaberen.utils.commons.adapter2.SimpleTextItem as SimpleTextRow

/**
 * Builds the list items that many screens share: an empty state, an empty screen with a picture,
 * a loading row and a line of text.
 */
object CommonItems {
    /**
     * Passes null as the second argument, so only the title is set.
     */
    @JvmStatic
    fun EmptyStateItem(title: String?): EmptyStateRow = EmptyStateRow(title, null)

    /**
     * imageRes passes through unchanged, with null as the last argument.
     */
    @JvmStatic
    fun EmptyScreenItem(title: String?, subtitle: String?, description: String?, imageRes: Int): EmptyScreenRow =
            EmptyScreenRow(title, subtitle, description, imageRes, null)

    @JvmStatic
    fun ProgressItem(): ProgressRow = ProgressRow()

    @JvmStatic
    fun SimpleTextItem(message: CharSequence): SimpleTextRow = SimpleTextRow(message)
}
