/*
 * Callback for when a contest's overflow menu is tapped.
 */
package com.quaberen.utils.commons

import com.quaberen.models.Contest

interface ContestOverflowListener {
    fun onContestOverflowClicked(contest: Contest)
}
