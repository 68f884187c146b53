/*
 * Holds one user's team as a mutable data class for Gson to fill from JSON. Every property has a
 * default, so a no-argument construction is possible, and viceCaptain is read from the
 * vice_captain key.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

data class UserTeam(
    var budget: Double? = null,
    var captain: Captain? = null,
    var id: Int? = null,
    var isCurrentUserAllowedToEdit: Boolean? = null,
    var lastUpdatedAtInMillis: Long? = null,
    var match: Match? = null,
    var rank: String? = null,
    var score: Double? = null,
    var teamNo: Int? = null,
    var teamPlayers: List<Player>? = null,
    var user: User? = null,
    @SerializedName("vice_captain")
    var viceCaptain: Captain? = null,
    var seriesPhase: SeriesPhase? = null,
    var freeTransfersLeft: Int? = null,
    var isContestJoinedWithTeam: Boolean = false,
    var upcomingMatches: List<Match>? = null,
    var lastTeamPlayerIds: List<Int>? = null,
    var teamPlayersIds: List<Int>? = null
) {
    /**
     * Prints only the twelve properties up to viceCaptain and omits the six after it, though the
     * generated equals and hashCode still compare all of them.
     */
    override fun toString(): String {
        return "UserTeam(budget=$budget, captain=$captain, id=$id, isCurrentUserAllowedToEdit=$isCurrentUserAllowedToEdit, lastUpdatedAtInMillis=$lastUpdatedAtInMillis, match=$match, rank=$rank, score=$score, teamNo=$teamNo, teamPlayers=$teamPlayers, user=$user, viceCaptain=$viceCaptain)"
    }
}
