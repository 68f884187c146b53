/*
 * Banner with image and url; only index is mutable, defaulting to 0.
 */
package com.quaberen.models

data class HorizontalBanner(
    val id: Int? = null,
    val image: String? = null,
    val name: String? = null,
    val url: String? = null,
    var index: Int = 0
)
