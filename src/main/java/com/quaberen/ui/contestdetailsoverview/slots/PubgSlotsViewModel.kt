/*
 * Loads a round's slots from the repository and turns them into list items, posted to a LiveData
 * that the fragment observes. A successful load yields a header followed by one row per contest,
 * or a single empty-state item. It also caches the contests through the DAO. Any failure becomes
 * an empty-state item with an error message.
 */
package com.quaberen.ui.contestdetailsoverview.slots

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.repository.PubgRepository
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class PubgSlotsViewModel(
    private val mPubgRepository: PubgRepository,
    private val mContext: Context,
    private val mContestsDao: ContestDao
) :
    BaseViewModel() {
    private val contests = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    fun getContests(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
        return contests
    }

    @SuppressLint("CheckResult")
    fun loadContests(roundId: Int) {
        mPubgRepository.getPubgRoundSlots(roundId)
            .doOnSubscribe {
                // The subscription is kept in the base class's disposable container.
                compositeDisposable.add(it)
            }
            .subscribe({
                val pubgRound = it?.pubgRound

                if (pubgRound == null) {
                    contests.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
                    return@subscribe
                }

                val items = mutableListOf<AbstractFlexibleItem<*>>()
                // This local shadows the LiveData field, which is why the field is referenced with
                // a qualifier when posting.
                val contests = pubgRound.contests
                contests?.forEach { contest ->
                    items.add(RoundSlotsItem(mContext, contest))
                }

                if (items.isEmpty()) {
                    items.add(EmptyStateItem(mContext.getString(R.string.no_data_to_display)))
                } else {
                    // The header goes first only when rows exist. For example, three contests give
                    // a header plus three rows, four items in all.
                    items.add(0, HeaderItem())
                }

                this@PubgSlotsViewModel.contests.postValue(items)

                // An empty but present list is still passed to the DAO; a null list is not.
                contests?.let { list ->
                    mContestsDao.insertContests(list)
                }
            }, {
                contests.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
            })
    }
}
