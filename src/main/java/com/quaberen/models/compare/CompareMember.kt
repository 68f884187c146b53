/*
 * Pairs a member's id string with a name; both may be null.
 */
package com.quaberen.models.compare

data class CompareMember(
    val memberId: String? = null,
    val memberName: String? = null
)
