/*
 * Named prize structure bundling Prize tiers with amount and winner count.
 */
package com.quaberen.models

/**
 * isCustomPrize alone defaults to false, not null.
 */
data class PrizeStructure(
        val order: Int? = null,
        val prizeAmount: Int? = null,
        val prizes: List<Prize>? = null,
        val winnerCount: Int? = null,
        val id: Int? = null,
        val name: String? = null,
        var isCustomPrize: Boolean = false
)
