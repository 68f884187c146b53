/*
 * Holds one contest member's id, kills, position and squad player list; kills and position default
 * to 0 but accept null.
 */
package com.quaberen.models

data class ContestMemberable(
    val id: Int? = null,
    val kills: Int? = 0,
    val position: Int? = 0,
    val squad_players_info: List<SquadPlayerInfo>? = null
) {
    override fun toString(): String {
        return "ContestMemberable(id=$id, kills=$kills, position=$position, squad_players_info=$squad_players_info)"
    }
}
