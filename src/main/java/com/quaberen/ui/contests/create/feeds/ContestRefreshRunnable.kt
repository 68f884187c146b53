/*
 * Rebuilds one contest's feed item from its details, swaps it into the fragment's adapter and
 * redraws the given row, posted from onActivityResult.
 */
package com.quaberen.ui.contests.create.feeds

import com.quaberen.models.Contest
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import timber.log.Timber

internal class ContestRefreshRunnable(
    private val position: Int,
    private val contest: Contest,
    private val fragment: ContestFeedFragment,
    contestId: Int
) :
    Runnable {
    override fun run() {
        Timber.e("-> $position")
        // Without a context, or when the builder returns null, only the redraw happens.
        fragment.context?.let {
            ContestDetailsBuilder.buildContestItem(it, contest)?.let { it1 ->
                fragment.contestAdapter.updateItem(it1)
            }
        }
        fragment.contestAdapter.notifyItemChanged(position)
    }
}
