/*
 * A named leaderboard with icon and its users; all fields nullable.
 */
package com.quaberen.models

data class Leaderboard(
    val icon: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val users: List<LeaderboardUser>? = null
)
