/*
 * Holds one team's score record: its captain and vice-captain, the match, the free and paid
 * substitution counts and the total score. It also has nested lists of the players moved in and
 * out and each player's score.
 */
package com.quaberen.models

data class ClassicTeamScore(
        val captain: Captain? = null,
        val freeSubUsed: Int? = null,
        val id: Int? = null,
        val match: Match? = null,
        val paidSubUsed: Int? = null,
        val score: Double? = null,
        val seriesPhaseId: Int? = null,
        val viceCaptain: Captain? = null,
        var playerIn: List<PlayerInOut>? = null,
        var playerOut: List<PlayerInOut>? = null,
        var playersScores: List<PlayersScore>? = null
) {
    /**
     * Each player's score is a nullable String here, while the team total above is a Double.
     */
    data class PlayersScore(
            var id: Int = 0,
            var name: String? = null,
            var score: String? = null
    )

    data class PlayerInOut(
            var id: Int = 0,
            var name: String? = null
    )
}
