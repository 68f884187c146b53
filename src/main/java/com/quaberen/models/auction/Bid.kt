/*
 * Mutable auction bid record linking a player, a bidding user, timing in milliseconds, a status
 * and the sale outcome.
 */
package com.quaberen.models.auction

import com.quaberen.models.Player
import com.quaberen.models.User

data class Bid(
    var bidAmount: Int = 0,
    var player: Player? = null,
    var id: Int = 0,
    var user: User? = null,
    var assignedAtInMillis: Long = 0,
    var releasedAtInMillis: Long = 0,
    var bidStatus: String? = null,
    var soldTo: SoldTo? = null
)
