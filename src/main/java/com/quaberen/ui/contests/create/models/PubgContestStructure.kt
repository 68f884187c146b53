/*
 * PUBG contest settings, where size and entry fee are required, perKill defaults to zero and
 * squadEntry to false.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep

@Keep
data class PubgContestStructure(var contestSize: Int,
                                var entryFees: Int,
                                var perKill: Int = 0,
                                var squadEntry: Boolean = false) : ContestStructure()
