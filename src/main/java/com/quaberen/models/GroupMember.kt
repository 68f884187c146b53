/*
 * Group member with optional id and user; admin is false unless set.
 */
package com.quaberen.models

data class GroupMember(
    val id: Int? = null,
    val admin: Boolean = false,
    val user: User? = null
)
