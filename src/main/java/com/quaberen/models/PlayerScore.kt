/*
 * Holds one player's score for an event, split into batting, bowling, fielding and bonus parts.
 */
package com.quaberen.models

/**
 * eventId alone has no default, so every instance needs it.
 */
data class PlayerScore(
    var eventId: Int,
    val battingScore: Int? = null,
    val bonusScore: Int? = null,
    val bowlingScore: Int? = null,
    val fieldingScore: Int? = null,
    val id: Int? = null,
    val player: Player? = null,
    val pointBreakups: List<PointBreakup>? = null,
    val totalScore: Int? = null,
    val match: Match? = null,
    val selectedBy: String? = null,
    val captainBy: String? = null,
    val viceCaptainBy: String? = null
)
