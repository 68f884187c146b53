/*
 * Championship contest settings: size, entry fee and free subs, as a ContestStructure subtype.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep

@Keep
data class ChampionshipContestStructure(var contestSize: Int, var entryFees: Int, var freeSubs: Int) : ContestStructure()
