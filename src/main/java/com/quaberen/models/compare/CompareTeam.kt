/*
 * Carries one team's data for comparison: owner, match, captain picks and player list, with rank,
 * score and budget held as strings.
 */
package com.quaberen.models.compare

import com.quaberen.models.Captain
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.User

/**
 * Every field is nullable with a null default, so partial data can be built.
 */
data class CompareTeam(
    val budget: String? = null,
    val captain: Captain? = null,
    val id: Int? = null,
    val match: Match? = null,
    val rank: String? = null,
    val score: String? = null,
    val teamNo: Int? = null,
    val teamPlayers: List<Player>? = null,
    val user: User? = null,
    val viceCaptain: Captain? = null
)
