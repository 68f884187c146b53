/*
 * Supplies the navigation directions for the contest billing screen. One action carries the
 * contest type as a bundle argument, and the other opens the commission dialog with no arguments.
 */
package com.quaberen.ui.contests.create.billing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class ContestBillingDirections {
    private data class ActionContestCreated(private val contestType: ContestType) :
            NavDirections {
        override fun getActionId(): Int = R.id.action_contest_created

        /**
         * Writes the contest type under the "contest_type" key, picking the put method by whether
         * ContestType is Parcelable or Serializable. An enum takes the Serializable branch because
         * every Kotlin enum is Serializable, and a type matching neither makes this throw.
         */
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
        fun actionContestCreated(contestType: ContestType): NavDirections = ActionContestCreated(contestType)

        fun actionDialogCommission(): NavDirections = ActionOnlyNavDirections(R.id.action_dialog_commission)
    }
}
