/*
 * Member entry whose id and rank may be null; contestMemberable is required.
 */
package com.quaberen.models

data class Members(
        val id: Int? = null,
        val rank: Int? = null,
        var contestMemberable: ContestMemberable
) {
    /**
     * The custom toString leaves out rank.
     */
    override fun toString(): String {
        return "Members(id=$id, contestMemberable=$contestMemberable)"
    }
}
