/*
 * Holds one contest's details. Every property has a default, so an instance can be built with no
 * arguments and filled by name. Only roomDetails is a var, so it can be set after construction.
 */
package com.quaberen.models

/**
 * acceptSquadEntry is the one non-null property and defaults to false; the other eleven start as
 * null.
 */
data class ContestDetails(
    val id: Int? = null,
    val gameMap: String? = null,
    val gameType: String? = null,
    val gameTypeRaw: String? = null,
    val prizePerKill: String? = null,
    var roomDetails: RoomDetails? = null,
    val acceptSquadEntry: Boolean = false,
    val auctionWindow: Int? = null,
    val nextAuctionTimeStr: String? = null,
    val currentUserInfo: CurrentUserInfo? = null,
    val freeSubsAllowed: Int? = null,
    val currentUserClassicTeam: CurrentUserClassicTeam? = null
) {
    /**
     * Prints all twelve properties in declaration order.
     */
    override fun toString(): String {
        return "ContestDetails(id=$id, gameMap=$gameMap, gameType=$gameType, gameTypeRaw=$gameTypeRaw, prizePerKill=$prizePerKill, roomDetails=$roomDetails, acceptSquadEntry=$acceptSquadEntry, auctionWindow=$auctionWindow, nextAuctionTimeStr=$nextAuctionTimeStr, currentUserInfo=$currentUserInfo, freeSubsAllowed=$freeSubsAllowed, currentUserClassicTeam=$currentUserClassicTeam)"
    }
}
