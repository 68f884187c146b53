/*
 * Builds the navigation action that opens the contest billing screen and passes it the chosen
 * contest type. createBillingAction returns a private ActionContestBilling, and its getArguments
 * packs the type into a new Bundle under the "contest_type" key.
 */
package com.quaberen.ui.contests.create.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class ContestBillingDirections private constructor() {
  private data class ActionContestBilling(
    public val contestType: ContestType
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_contest_billing

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable. If ContestType implements neither, the
        // exception is thrown whenever the arguments are built, which happens on navigation rather
        // than when the action is created.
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

  public companion object {
    public fun createBillingAction(contestType: ContestType): NavDirections =
        ActionContestBilling(contestType)
  }
}
