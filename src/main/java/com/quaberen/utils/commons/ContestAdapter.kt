/*
 * Base flexible adapter for contest feeds that holds click listeners, a shared view pool and a
 * table of countdown timers. Each of clear, removeListener and updateDataSet first cancels and
 * forgets every timer, so none keeps ticking after its data is gone.
 */
package com.quaberen.utils.commons

import android.os.CountDownTimer
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.contest.item.ContestItem
import com.quaberen.models.Contest
import com.quaberen.models.Game
import com.quaberen.ui.contests.create.feeds.OnContestSelectListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

open class ContestAdapter(items: List<IFlexible<*>>? = null, listener: Any? = null, stableIds: Boolean = false) :
        FPAdapter(items, listener, stableIds) {
    var mGameItemClickListener: GameItemClickListener? = null
    var mOnCommentPostListener: OnContestSelectListener? = null
    var mContestItemClickListener: ContestItemClickListener? = null
    /**
     * Keyed by int, and cancelled and emptied together by cancelTimers.
     */
    val mSparseArrayTimer = SparseArray<CountDownTimer?>()
    val mRecycledViewPool = RecyclerView.RecycledViewPool()

    init {
        // Lets the pool keep up to ten recycled views of the suggestions layout's view type.
        mRecycledViewPool.setMaxRecycledViews(R.layout.item_user_suggestions_on_home, 10)
    }

    interface GameItemClickListener {
        fun onGameClicked(game: Game)
    }

    interface ContestItemClickListener {
        fun onLikeClicked(position: Int, contest: Contest)
        fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest)
    }

    private fun cancelTimers() {
        mSparseArrayTimer.forEach { key, value ->
            try {
                // A failing cancel is only logged, so the remaining timers still get cancelled.
                value?.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mSparseArrayTimer.clear()
    }

    override fun clear() {
        cancelTimers()
        super.clear()
    }

    override fun removeListener(listener: Any?): FlexibleAdapter<IFlexible<*>> {
        cancelTimers()
        try {
            mRecycledViewPool.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A listener is cleared only from the field whose interface it implements, and the other
        // field stays set.
        if (listener is ContestItemClickListener) mContestItemClickListener = null
        if (listener is GameItemClickListener) mGameItemClickListener = null
        return super.removeListener(listener)
    }

    override fun updateDataSet(items: List<IFlexible<*>>?) {
        cancelTimers()
        // Passes false, so the new list replaces the old one without animation.
        super.updateDataSet(items, false)
    }
    /**
     * The different JVM name keeps this from clashing with the property's own generated setter.
     */
    @JvmName("assignContestItemClickListener")
    fun setMContestItemClickListener(listener: ContestItemClickListener?) { mContestItemClickListener = listener }
}
