/*
 * Prize tier for a rank range, with winnings held as strings.
 */
package com.quaberen.models

/**
 * Only contestId and createdAtInMillis lack defaults and must be given.
 */
data class Prize (
        var contestId: Int,
        val id: Int? = null,
        val rank: String? = null,
        val winnings: String? = null,
        val currentWinnings: String? = null,
        var createdAtInMillis: Long,
        val fromRank: Int? = null,
        val percentText: String? = null,
        val rankText: String? = null,
        val toRank: Int? = null
)
