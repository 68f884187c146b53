/*
 * Builds the NavDirections objects that ContestSelectFragment passes to
 * findNavController().navigate. Each one pairs a navigation action id with a Bundle holding the
 * chosen ContestType under the key "contest_type". Five private data classes differ only in their
 * action id. Outside this class they are created through the companion's factory functions, which
 * return them typed as NavDirections.
 */
package com.quaberen.ui.contests.create.selecttypeofcontest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType
import java.io.Serializable

/**
 * Holds no state of its own; callers use its companion.
 */
class ContestTypeDirections {
  /**
   * As a data class, two instances with the same contestType are equal. onItemClick uses this
   * action for every leaf whose show-rules preference is true.
   */
  private data class ActionContestRule(val contestType: ContestType) : NavDirections {
    override fun getActionId(): Int = R.id.action_contest_rule

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The test is made on the ContestType class, not on the value, so every call takes the same
      // branch. A Kotlin enum that is not Parcelable reaches the Serializable branch through
      // java.lang.Enum.
      if (Parcelable::class.java.isAssignableFrom(ContestType::class.java)) {
        result.putParcelable("contest_type", this.contestType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ContestType::class.java)) {
        result.putSerializable("contest_type", this.contestType as Serializable)
      } else {
        // If it is reached, the failure surfaces when navigate reads the arguments, not when the
        // object is built.
        throw UnsupportedOperationException(ContestType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A new Bundle is built on every call and holds only this one entry.
      return result
    }
  }

  /**
   * Same argument encoding as ActionContestRule; only the action id differs. Used by leaves 201,
   * 202, 300 and 700.
   */
  private data class ActionMapSelect(val contestType: ContestType) : NavDirections {
    override fun getActionId(): Int = R.id.action_map_select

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

  /**
   * Used by leaf 800 and by actionFor.
   */
  private data class ActionCreatePost(val contestType: ContestType) : NavDirections {
    override fun getActionId(): Int = R.id.action_create_post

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

  /**
   * Used by leaves 101, 401, 501 and 601.
   */
  private data class ActionMatchSelect(val contestType: ContestType) : NavDirections {
    override fun getActionId(): Int = R.id.action_match_select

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

  /**
   * Used by leaves 102 and 103.
   */
  private data class ActionSeriesSelect(val contestType: ContestType) : NavDirections {
    override fun getActionId(): Int = R.id.action_series_select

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

  /**
   * Each factory hides its private class behind NavDirections, so callers see only the action id
   * and the arguments.
   */
  companion object {
    fun actionContestRule(contestType: ContestType): NavDirections = ActionContestRule(contestType)

    fun actionMapSelect(contestType: ContestType): NavDirections = ActionMapSelect(contestType)

    fun actionCreatePost(contestType: ContestType): NavDirections = ActionCreatePost(contestType)

    fun actionMatchSelect(contestType: ContestType): NavDirections =
        ActionMatchSelect(contestType)

    fun actionSeriesSelect(contestType: ContestType): NavDirections =
        ActionSeriesSelect(contestType)

    // The rules screen's way on to the post screen.
    fun actionFor(contestType: ContestType): NavDirections = actionCreatePost(contestType)
  }
}
