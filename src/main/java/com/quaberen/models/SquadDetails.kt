/*
 * Describes one squad; only squadPlayers can be reassigned, and every field may be null.
 */
package com.quaberen.models

data class SquadDetails(
        val id: Int? = null,
        val slot: String? = null,
        val teamName: String? = null,
        val teamLogo: Any? = null,
        var squadPlayers: ArrayList<SquadPlayer>? = null
)
