/*
 * Carries a video link and its thumbnail image, both defaulting to empty strings.
 */
package com.quaberen.models

data class Video(
    val videoLink: String? = "",
    val thumbnailImage: String? = ""
)
