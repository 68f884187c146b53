/*
 * The private constructor leaves the companion function as the only entry. That function hands the
 * contest type to PrizeStructureDirections.factory and returns its NavDirections.
 */
package com.quaberen.ui.contests.create

import androidx.navigation.NavDirections
import com.quaberen.utils.helpers.contest.ContestType

/**
 * Directions from the auction structure screen: on to the prize structure screen with the contest
 * type.
 */
class AuctionContestStructureFragmentDirections private constructor() {
    companion object {
        fun actionAuctionContestStructureToPrizeStructure(contestType: ContestType): NavDirections =
            PrizeStructureDirections.factory(contestType)
    }
}
