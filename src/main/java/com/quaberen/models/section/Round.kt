/*
 * Holds a round's name, descriptions, color legend entries and two contest lists; every field is
 * nullable or defaulted, so a Round can be built with no arguments.
 */
package com.quaberen.models.section

import com.quaberen.models.Contest

data class Round(
    val id: Int? = null,
    var name: String? = null,
    var description: String? = null,
    var qualifyingText: String? = null,
    var colorDescription: List<ColorDescription>? = null,
    var contests: List<Contest>? = null,
    var limitedContests: List<Contest>? = null,
    val showViewMore: Boolean = false,
    var expanded: Boolean = true
) {
    data class ColorDescription(
            val color: String? = null,
            val text: String? = null
    )
}
