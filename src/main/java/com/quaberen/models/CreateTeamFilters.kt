package com.quaberen.models

data class CreateTeamFilters(var id: Int = 0, var teamIds: IntArray? = null, var text: String? = null) {

    /**
     * Equality looks only at id, and hashCode reads id as well.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as CreateTeamFilters

        if (id != other.id)
            return false

        return true
    }

    /**
     * hashCode reads the same field as equals, so two equal instances hash alike and
     * meet in hash sets.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        // contentToString prints the array elements; a plain array would print only its identity.
        return "CreateTeamFilters(id=$id, teamIds=${teamIds?.contentToString()}, text=$text)"
    }
}
