/*
 * Holds a tournament's auction settings, member counts, share links, user and series; equality and
 * hashing use only id.
 */
package com.quaberen.models.auction

import com.quaberen.models.Series
import com.quaberen.models.User

data class Tournament(
    var id: Int = 0,
    var tournamentCode: String? = null,
    var auctionWindow: Int = 0,
    var auctionMembersLimit: Int = 0,
    var auctionMembersCount: Int = 0,
    var name: String? = null,
    var shareLink: String? = null,
    var shareLinkApp: String? = null,
    var nextAuctionTimeInMillis: Long = 0,
    var user: User? = null,
    var series: Series? = null
) {
    /**
     * Tournaments with equal id match even when other fields differ; any non-Tournament falls to
     * identity comparison and never matches.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Tournament) {
            this.id == other.id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
