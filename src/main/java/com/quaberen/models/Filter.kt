/*
 * Holds a selectable filter whose equality depends only on its id.
 */
package com.quaberen.models

data class Filter(
        val id: Int? = null,
        var nameHtml: String? = null,
        val position: Int? = null,
        val image: String? = null,
        var contestFilterId: Int? = null,
        var isSelected: Boolean = false
) {
    /**
     * Two filters with id 5 are equal even if one has isSelected true and the other false. Two
     * filters with null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Filter

        if (id != other.id) return false

        return true
    }

    /**
     * Matches equals, so a null id hashes to 0.
     */
    override fun hashCode(): Int = id ?: 0
    override fun toString(): String {
        return "Filter(id=$id, nameHtml=$nameHtml, position=$position, image=$image, contestFilterId=$contestFilterId, isSelected=$isSelected)"
    }
}
