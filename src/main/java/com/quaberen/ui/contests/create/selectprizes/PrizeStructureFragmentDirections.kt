/*
 * Builds the navigation actions used by the prize structure screen. The commission dialog takes no
 * arguments. The contest details and saved-prize actions wrap a ContestType in a private data
 * class, and that class puts it into a Bundle when navigation asks for the arguments. Callers use
 * only the companion factory methods.
 */
package com.quaberen.ui.contests.create.selectprizes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class PrizeStructureFragmentDirections {
    /**
     * As a data class, two actions with equal contest types compare equal.
     */
    private data class ActionContestDetails(
        val contestType: ContestType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_contest_details

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ContestType::class.java)) {
                // The key "contest_type" must match the argument name the destination reads.
                result.putParcelable("contest_type", this.contestType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putSerializable("contest_type", this.contestType as Serializable)
            } else {
                throw UnsupportedOperationException(ContestType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionSavedPrize(
        val contestType: ContestType
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_saved_prize

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putParcelable("contest_type", this.contestType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putSerializable("contest_type", this.contestType as Serializable)
            } else {
                throw UnsupportedOperationException(ContestType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Needs no Bundle because the dialog takes no arguments.
         */
        fun actionDialogCommission(): NavDirections =
                ActionOnlyNavDirections(R.id.action_dialog_commission)

        fun actionContestDetails(contestType: ContestType): NavDirections = ActionContestDetails(contestType)

        fun actionSavedPrize(contestType: ContestType): NavDirections = ActionSavedPrize(contestType)
    }
}
