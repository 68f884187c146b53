/*
 * Holds one auction participant's rank, score, budget and bid state, and nests a role-count
 * breakdown and active-bid totals that Gson maps from JSON.
 */
package com.quaberen.models.auction

import com.quaberen.models.User
import com.google.gson.annotations.SerializedName

class Manager(
    var user: User? = null,
    var rank: Int = 0,
    var totalScore: Int = 0,
    var validTeam: Boolean = false,
    var playersCount: Int = 0,
    var currentBudget: Int = 0,
    var id: Int = 0,
    var activeBidsInfo: ActiveBidsInfo? = null,
    var combination: Combination? = null,
    var bidBlock: List<Int>? = null
) {

    /**
     * Gson maps the JSON keys BAT, KEEP and BOWL onto these fields. It is not a data class, so two
     * instances are equal only when they are the same object.
     */
    class Combination(
        @SerializedName("BAT")
        var bat: Int = 0,
        @SerializedName("KEEP")
        var keep: Int = 0,
        @SerializedName("BOWL")
        var bowl: Int = 0
    )

    data class ActiveBidsInfo(
        var remainingBudget: Int = 0,
        var bidAmount: Int = 0,
        var activeBidCount: Int = 0
    )
}
