/*
 * Turns repository responses into list items for the leaderboard screens and publishes them
 * through LiveData. loadLeaderboards builds one header item per leaderboard. loadLeaderboard
 * builds one vertical row per user of a single leaderboard and also publishes its first users and
 * its name. Each call subscribes once and registers the subscription with the inherited composite
 * disposable. A null response, missing data or an error becomes a single empty-state item.
 */
package com.quaberen.ui.leaderboards

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.LeaderBoardRepository
import com.quaberen.models.LeaderboardUser
import com.quaberen.ui.leaderboards.header.LeaderboardHeaderItem
import com.quaberen.ui.leaderboards.header.VerticalLeaderboardItem
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import io.reactivex.functions.Consumer
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class LeaderBoardsViewModel(mAppExecutors: AppExecutors, private val mContext: Context, private val mLeaderBoardsRepository: LeaderBoardRepository) : BaseViewModel() {
    /**
     * Shared by both load methods: header items, detail rows, or one empty-state item.
     */
    val leaderboards = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Set only by loadLeaderboard, and only when the leaderboard has at least one user.
     */
    val topUsers = MutableLiveData<List<LeaderboardUser>>()
    val title = MutableLiveData<String>()


    @SuppressLint("CheckResult")
    fun loadLeaderboards() {
        mLeaderBoardsRepository.getLeaderboard()
                .doOnSubscribe(Consumer { compositeDisposable.add(it) })
                .subscribe(Consumer {
                    if (it == null) {
                        leaderboards.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
                        return@Consumer
                    }
                    // This local shadows the LiveData field, so the field is reached through this
                    // below.
                    val leaderboards = it.leaderboards
                    if (leaderboards.isNullOrEmpty()) {
                        this.leaderboards.postValue(listOf(EmptyStateItem(mContext.getString(R.string.no_data_to_display))))
                        return@Consumer
                    }
                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    for (leaderboard in leaderboards) {
                        // Leaderboards with null or empty user lists get no header; if every one
                        // is skipped, an empty list is posted rather than an empty-state item.
                        if (leaderboard.users != null && leaderboard.users!!.size > 0) {
                            items.add(LeaderboardHeaderItem(mContext, leaderboard))
                        }
                    }
                    this.leaderboards.postValue(items)
                }, Consumer {
                    // Errors end up as one empty-state row carrying the resolved message.
                    val error = NetworkBoundResource.getErrorMessage(it)
                    this.leaderboards.postValue(listOf(EmptyStateItem(error)))
                })
    }

    @SuppressLint("CheckResult")
    fun loadLeaderboard(leaderBoardId: String) {
        mLeaderBoardsRepository.getLeaderBoardById(leaderBoardId)
                .doOnSubscribe(Consumer { compositeDisposable.add(it) })
                .subscribe(Consumer {
                    if (it == null) {
                        leaderboards.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
                        return@Consumer
                    }
                    val leaderboard = it.leaderboard
                    if (leaderboard == null) {
                        leaderboards.postValue(listOf(EmptyStateItem(mContext.getString(R.string.no_data_to_display))))
                        return@Consumer
                    }
                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    val users = leaderboard.users
                    val topUsers = ArrayList<LeaderboardUser>()
                    users?.forEachIndexed { index, leaderboardUser ->
                        if (index <= 3) topUsers.add(leaderboardUser)
                        items.add(VerticalLeaderboardItem(mContext, leaderboardUser))
                    }
                    // With null users, topUsers keeps its previous value, while an empty item list
                    // is still posted.
                    if (!topUsers.isEmpty()) {
                        this.topUsers.postValue(topUsers)
                    }
                    leaderboards.postValue(items)
                    // Title is posted after the items, and only on this success path.
                    this.title.postValue(leaderboard.name)
                }, Consumer {
                    val error = NetworkBoundResource.getErrorMessage(it)
                    this.leaderboards.postValue(listOf(EmptyStateItem(error)))
                })
    }
}
