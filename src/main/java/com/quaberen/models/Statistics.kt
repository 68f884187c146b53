/*
 * Statistics under an id and title, where each figure is a nullable Double defaulting to null.
 */
package com.quaberen.models

data class Statistics(
        var id: Int? = null,
        var title: String? = null,
        var avgScore: Double? = null,
        var avgSelectedBy: Double? = null,
        var battingPer: Double? = null,
        var bowlingPer: Double? = null,
        var fieldingPer: Double? = null
)
