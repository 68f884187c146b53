package com.quaberen.models

data class CreateTeamFilters(var id: Int = 0, var teamIds: IntArray? = null, var text: String? = null) {

    /**
     * Equality looks only at id, while hashCode also mixes in teamIds and text.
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
     * Because hashCode reads more fields than equals, two equal instances can hash differently and
     * sit apart in hash sets.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (teamIds?.contentHashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements; a plain array would print only its identity.
        return "CreateTeamFilters(id=$id, teamIds=${teamIds?.contentToString()}, text=$text)"
    }
}
