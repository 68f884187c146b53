/*
 * Wraps a ContestType in a NavDirections for the prize structure action, so a caller gets one
 * object holding the action id and a Bundle that carries the type under the key "contest_type".
 */
package com.quaberen.ui.contests.create.conteststructure

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

class PrizeStructureDirections private constructor() {
  private data class ActionPrizeStructure(
    val contestType: ContestType
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_prize_structure

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, and the check is on the class at runtime. A
        // type matching neither throws only when the arguments are read, not when the directions
        // are created.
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
    fun create(contestType: ContestType): NavDirections = ActionPrizeStructure(contestType)

    /**
     * Gives the same result as create.
     */
    fun actionPrizeStructure(contestType: ContestType): NavDirections = create(contestType)
  }
}
