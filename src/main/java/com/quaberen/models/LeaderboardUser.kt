/*
 * Leaderboard row pairing a user with optional rank, score and display texts.
 */
package com.quaberen.models

data class LeaderboardUser(
        val rank: Int? = null,
        val score: Double? = null,
        val scoreText: String? = null,
        val secondaryText: String? = null,
        val user: User? = null
)
