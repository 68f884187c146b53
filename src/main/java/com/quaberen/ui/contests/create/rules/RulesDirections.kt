/*
 * Builds the NavDirections the rules screen navigates with. One class serves all three
 * destinations and differs only in the action id its factories pass. Its argument bundle is built
 * fresh on every call.
 */
package com.quaberen.ui.contests.create.rules

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType

/**
 * Navigation directions from the rules screen to the step that follows the rules: match, map or
 * series selection. Each carries the contest type under the key "contest_type".
 */
class RulesDirections private constructor() {
    /**
     * The constructor is private, so the companion factories are the only way to make one.
     */
    class ActionMapSelect private constructor(private val actionId: Int, private val contestType: ContestType) : NavDirections {
        override fun getActionId(): Int = actionId

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putSerializable("contest_type", contestType)
            return result
        }

        /**
         * Two directions are equal only when both the action id and the contest type match, so the
         * same type sent to the map step and to the match step stays distinct.
         */
        override fun equals(other: Any?): Boolean =
            other is ActionMapSelect && other.actionId == actionId && other.contestType == contestType

        /**
         * The hash combines the same two fields that equals compares, so equal directions hash
         * alike.
         */
        override fun hashCode(): Int = 31 * actionId + contestType.hashCode()

        companion object {
            // Daily contests pick a match.
            fun actionToMatch(contestType: ContestType): NavDirections = ActionMapSelect(R.id.action_match_select, contestType)

            // PUBG, Free Fire and Call of Duty contests pick a map.
            fun actionToMap(contestType: ContestType): NavDirections = ActionMapSelect(R.id.action_map_select, contestType)

            // Championship and auction contests pick a series.
            fun actionToPost(contestType: ContestType): NavDirections = ActionMapSelect(R.id.action_series_select, contestType)
        }
    }
}
