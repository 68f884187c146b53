/*
 * A mutable, all-optional record of a player's ids, in-game name, kills and role.
 */
package com.quaberen.models

data class SquadPlayerInfo(
        var characterId: String? = null,
        var id: Int? = null,
        var inGameName: String? = null,
        var kills: String? = null,
        var role: String? = null
)
