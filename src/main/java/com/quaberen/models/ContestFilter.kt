/*
 * Holds a named, positioned group of filters, and treats two groups as the same whenever their ids
 * match.
 */
package com.quaberen.models

data class ContestFilter(
    val id: Int? = null,
    val name: String? = null,
    val position: Int? = null,
    val filters: List<Filter>? = null
) {

    /**
     * Only id is compared, so ContestFilter(1, "a") equals ContestFilter(1, "b"), and two null ids
     * are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as ContestFilter

        return id == other.id
    }

    /**
     * A null id hashes to 0, the same as an id of 0.
     */
    override fun hashCode(): Int {
        return id ?: 0
    }

    override fun toString(): String {
        return "ContestFilter(id=$id, name=$name, position=$position, filters=$filters)"
    }
}
