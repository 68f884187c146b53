@file:JvmName("HtmlExtensions")

package com.quaberen.utils.animation

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * The styled text of an HTML string.
 */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
