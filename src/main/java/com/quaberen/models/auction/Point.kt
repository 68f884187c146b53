/*
 * Mutable per-match points record, with team validity and player count.
 */
package com.quaberen.models.auction

import com.quaberen.models.Match

data class Point(
    var match: Match? = null,
    var validTeam: Boolean = false,
    var playersCount: Int = 0,
    var points: Int = 0,
    var id: Int = 0
)
