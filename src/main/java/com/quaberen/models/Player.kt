/*
 * Holds a player's details for a tournament or match, covering bid amounts, captaincy flags, team
 * and per-match scores. Nearly every property is nullable with a default, so an instance can be
 * built from any subset.
 */
package com.quaberen.models

/**
 * Most properties are var and the data class equality covers all constructor properties, so
 * changing one changes equals and hashCode results.
 */
data class Player(
    var name: String? = null,
    var photo: String? = null,
    var lastSeriesScore: Int? = null,
    var style: Int? = null,
    var value: Double? = null,
    var displayName: String? = null,
    var id: Int? = null,
    var tournamentId: Int? = null,
    var team: Team? = null,
    var displayInfo: String? = null,
    var playerScoreId: Int? = null,
    var matchId: Int? = null,
    var baseValue: Int = 0,
    var bidAmount: Int = 0,
    var starPlayer: Boolean = false,
    var bidBlock: Boolean = false,
    var isCaptain: Boolean = false,
    var isViceCaptain: Boolean = false,
    val matchStats: MatchStats? = null,
    val playerScores: List<PlayerScore>? = null,
    val statistics: List<Statistics>? = null,
    var score: String? = null,
    var isPlaying: Boolean? = null,
) {
}
