/*
 * Carries the result of comparing two teams: player-id lists for shared and differing players,
 * both teams, the compared members and prebuilt HTML strings.
 */
package com.quaberen.models.compare

data class Compare(
    val captainsHtml: String? = null,
    val commonPlayers: List<Int>? = null,
    val commonPlayersHtml: String? = null,
    val compareMembers: List<CompareMember>? = null,
    val compareTeam: CompareTeam? = null,
    val currentUserTeam: CompareTeam? = null,
    val compareTeamDiffPlayers: List<Int>? = null,
    val currentUserDiffPlayers: List<Int>? = null,
    val playersHtml: String? = null,
    val totalScoreHtml: String? = null
)
