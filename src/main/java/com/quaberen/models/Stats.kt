/*
 * An immutable pair of optional strings, valueHtml and textHtml, both defaulting to null.
 */
package com.quaberen.models

data class Stats(
        val valueHtml: String? = null,
        val textHtml: String? = null
)
