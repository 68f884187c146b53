/*
 * Describes one prize band: from_rank is an Int, while to_rank and prize are strings.
 */
package com.quaberen.models

data class CustomPrizeStructure(
        var id: Int = 0,
        var from_rank: Int = 0,
        var multiple_rank: Boolean = false,
        var prize: String = "0",
        var to_rank: String = "0")
