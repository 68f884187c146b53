/*
 * Builds the navigation request for the prize-structure action. The factory wraps a ContestType in
 * a private data class. The navigation controller reads its action id,
 * R.id.action_prize_structure, and its arguments, a Bundle with the contest type under
 * "contest_type", when the object is passed to navigate.
 */
package com.quaberen.ui.contests.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class PrizeStructureDirections {
    private data class ActionPrizeStructure(val contestType: ContestType) : NavDirections {
        override fun getActionId(): Int = R.id.action_prize_structure

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check is on the declared ContestType class, so the chosen branch never changes
            // between calls; Parcelable is tried first.
            if (Parcelable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putParcelable("contest_type", this.contestType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putSerializable("contest_type", this.contestType as Serializable)
            } else {
                // This is reached only when ContestType implements neither interface, which fails
                // navigation at argument-building time.
                throw UnsupportedOperationException(ContestType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun factory(contestType: ContestType): NavDirections = ActionPrizeStructure(contestType)
    }
}
