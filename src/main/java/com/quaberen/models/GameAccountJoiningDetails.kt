/*
 * Pairs an optional numeric id with an optional role, both null by default.
 */
package com.quaberen.models

data class GameAccountJoiningDetails(
    val id: Int? = null,
    val role: String? = null
)
