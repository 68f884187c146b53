/*
 * Fetches all games from GamesRepository and turns the result into a flat list of adapter items on
 * gamesLiveData. Each load first posts a single progress item. It then posts either one GameItem
 * per game or a single EmptyStateItem carrying an error message. The subscription is added to
 * compositeDisposable when it starts, and postValue lets results arrive from any thread.
 */
package com.quaberen.ui.contests.games

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.contest.item.GameItem
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.GamesRepository
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class AllGamesViewModel(private val gamesRepository: GamesRepository, private val context: Context) : BaseViewModel() {
    val gamesLiveData: MutableLiveData<List<AbstractFlexibleItem<*>>> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun loadGames() {
        // The placeholder goes out before the request starts, so the grid shows a full-width
        // progress row at once.
        gamesLiveData.postValue(listOf(ProgressItem()))
        gamesRepository.getAllGames()
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    if (it == null) {
                        gamesLiveData.postValue(listOf(EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    // A response with a null or empty game list gets the same generic message as a
                    // null response.
                    if (it.games.isNullOrEmpty()) {
                        gamesLiveData.postValue(listOf(EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    val gamesItems = mutableListOf<AbstractFlexibleItem<*>>()
                    it.games?.forEach { game ->
                        gamesItems.add(GameItem(game))
                    }
                    if (gamesItems.isNullOrEmpty()) {
                        gamesItems.add(EmptyStateItem(context.getString(R.string.something_went_wrong)))
                    }
                    gamesLiveData.postValue(gamesItems)
                }, {
                    // A failed request never reaches the success branch. Its throwable becomes
                    // user-facing text through NetworkBoundResource's error mapper.
                    gamesLiveData.postValue(listOf(EmptyStateItem(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(it))))
                })
    }
}
