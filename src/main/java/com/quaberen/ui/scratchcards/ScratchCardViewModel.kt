/*
 * Loads scratch-card data from ScratchCardRepository and publishes it through LiveData fields for
 * a screen to observe. loadScratchCard claims one card and posts either that card or a message.
 * loadRewards posts the coin and balance totals and a list of rows ready to display. Both methods
 * add their subscription to compositeDisposable as soon as it starts, and they use postValue, so
 * results may arrive on whatever thread the repository emits on.
 */
package com.quaberen.ui.scratchcards

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.ScratchCardRepository
import com.quaberen.models.ScratchCard
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyScreenItem
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ScratchCardViewModel(private val mScratchCardRepository: ScratchCardRepository, private val mContext: Context) :
    BaseViewModel() {

    /**
     * Each list mixes ScratchCardItem rows with empty or error items, so the element type stays
     * the generic AbstractFlexibleItem<*>.
     */
    val itemsResult = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val coinsResult = MutableLiveData<Int?>()
    val balanceResult = MutableLiveData<Int?>()
    /**
     * Receives a card only when a claim returns one; the other failing outcomes of a claim go to
     * messageResult instead.
     */
    val scratchCardResult = MutableLiveData<ScratchCard>()
    val messageResult = MutableLiveData<String>()

    @SuppressLint("CheckResult")
    fun loadScratchCard(id: Int) {
        mScratchCardRepository.claimScratchCard(id)
            .doOnSubscribe {
                compositeDisposable.add(it)
            }
            .subscribe({
                // A null response ends the callback without posting anything, so observers see no
                // change.
                it ?: return@subscribe
                // A response with no scratchCard falls back to the generic something_went_wrong
                // text.
                it.scratchCard?.let {
                    scratchCardResult.postValue(it)
                } ?: kotlin.run {
                    messageResult.postValue(mContext.getString(R.string.something_went_wrong))
                }
            }, {
                messageResult.postValue(NetworkBoundResource.handleError(it))
            })
    }

    @SuppressLint("CheckResult")
    fun loadRewards() {
        mScratchCardRepository.getScratchCard()
            .doOnSubscribe {
                compositeDisposable.add(it)
            }
            .subscribe({
                it ?: return@subscribe
                coinsResult.postValue(it.totalRewardCoins)
                balanceResult.postValue(it.totalRewardBalance)
                // Example: three cards give three ScratchCardItem rows. A null or empty
                // scratchCards list leaves this empty, so the single EmptyScreenItem below is
                // shown.
                val items = arrayListOf<AbstractFlexibleItem<*>>()
                it.scratchCards?.forEach {
                    items.add(ScratchCardItem(it))
                }
                if (items.isEmpty()) {
                    items.add(
                        EmptyScreenItem(
                            mContext.getString(R.string.your_rewards_earned),
                            null,
                            mContext.getString(R.string.no_scratch_cards_available),
                            0,
                            mContext.getString(R.string.get_rewards)
                        )
                    )
                }
                itemsResult.postValue(items)
            }, {
                // On failure the list becomes one EmptyStateItem carrying the error text, while
                // coinsResult and balanceResult keep their last values.
                itemsResult.postValue(listOf(EmptyStateItem(NetworkBoundResource.handleError(it))))
            })
    }
}
