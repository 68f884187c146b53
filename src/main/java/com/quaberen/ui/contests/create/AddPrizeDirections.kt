/*
 * Builds the navigation request for the add-prize action. The factory wraps a ContestType in a
 * private data class. The navigation controller asks that object for its action id,
 * R.id.action_add_prize, and for its arguments, a Bundle holding the contest type under the key
 * "contest_type".
 */
package com.quaberen.ui.contests.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class AddPrizeDirections {
    private data class ActionAddPrize(val contestType: ContestType) : NavDirections {

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check looks at the declared class, not at the value, so one branch is fixed for
            // every call, and Parcelable wins if ContestType is both.
            if (Parcelable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putParcelable("contest_type", this.contestType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContestType::class.java)) {
                result.putSerializable("contest_type", this.contestType as Serializable)
            } else {
                // This fails only if ContestType is neither Parcelable nor Serializable, so no
                // Bundle is returned and navigation cannot proceed.
                throw UnsupportedOperationException(ContestType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int =
            R.id.action_add_prize
    }

    companion object {
        fun factory(contestType: ContestType): NavDirections = ActionAddPrize(contestType)
    }
}
