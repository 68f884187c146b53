/*
 * Auction contest settings: size, entry fee and auction window, as a ContestStructure subtype.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep

@Keep
data class AuctionContestStructure(var contestSize: Int, var entryFees: Int, var auctionWindow: Int) : ContestStructure()
