/*
 * Holds a card's name and three counts, each nullable and defaulting to null.
 */
package com.quaberen.models

data class PubgCard(
        val name: String? = null,
        val fansPlaying: Int? = null,
        val contestsCount: Int? = null,
        val totalPrizes: Int? = null
)
