/*
 * Turns a contest's prize data into the ordered rows the prize screen shows and publishes them
 * through prizesLiveData. fetchPrizes subscribes to the repository and first builds the prize
 * rows. It then inserts the header, per-kill message and note at the top and appends extra HTML at
 * the end. A failure becomes a single empty-state row with the mapped error, so the observer
 * receives a list on both success and failure. The subscription is added to compositeDisposable.
 */
package com.quaberen.contest.prizes

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.repository.PrizeRepository
import com.quaberen.models.Contest
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class PrizesViewModel(private val mPrizesRepository: PrizeRepository, private val mContestsDao: ContestDao, private val mContext: Context) : BaseViewModel() {
    val prizesLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    @SuppressLint("CheckResult")
    fun fetchPrizes(contestId: Int) {
        mPrizesRepository.getPrizes(contestId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({model ->
                    val itemList = arrayListOf<AbstractFlexibleItem<*>>()
                    // Only the last prize gets true for the flag; with three prizes, index 2
                    // equals size - 1.
                    model.prizes?.forEachIndexed{index, prize ->
                        itemList.add(PrizeItem(prize, index == model.prizes.size - 1, null))
                    }
                    // The header goes in only when there is at least one prize. The empty check
                    // below is therefore true only when no prize rows were built, which happens
                    // when prizes is null or empty.
                    if (itemList.size > 0) {
                        itemList.add(0, HeaderItem(null))
                    }
                    if (itemList.isEmpty()) {
                        itemList.add(EmptyStateItem(mContext.getString(R.string.no_prizes)))
                    }
                    // If the contest is not in the local store, no per-kill row is added.
                    getContest(contestId)?.let {
                        val contestType = ContestHelper.getContestTypeFromContest(it)
                        // Only a PUBG contest whose details have a prizePerKill value gets the
                        // message row.
                        if (ContestType.PUBG_CONTEST == contestType) {
                            val prizePerKill = it.contestDetails?.prizePerKill
                            prizePerKill?.let { amount ->
                                val messageBuilder = SpannableBuilder()
                                messageBuilder.appendText(mContext.getString(R.string.per_kill_you_get_text))
                                messageBuilder.appendStyledText(" ${ResourceUtils.getFormattedAmount(mContext, amount)}", SpanStyle().apply {
                                    setFontStyle(SpanStyle.FontStyle.BOLD)
                                })
                                // Inserting at index 0 puts this row above the header. The note
                                // inserted next goes above it, giving, e.g., with three prizes:
                                // note, per-kill, header, three prizes, extra HTML.
                                itemList.add(0, MessageItem(messageBuilder.build()))
                            }
                        }
                    }
                    model.prizeInfo?.let { message ->
                        val messageBuilder = SpannableBuilder()
                        messageBuilder.appendStyledText("${mContext.getString(R.string.note)}: ", SpanStyle().apply {
                            setFontStyle(SpanStyle.FontStyle.BOLD)
                        })
                        messageBuilder.appendText(message)
                        // This is the last insert at index 0, so the note always ends up as the
                        // first row when present.
                        itemList.add(0, SimpleTextItem(messageBuilder.build()))
                    }
                    model.extraPrizesHtml?.let { extraPrizes ->
                        val html = HtmlUtils.fromHtml(extraPrizes)
                        // Appended after every prize row, or after the empty-state row when there
                        // were no prizes.
                        itemList.add(SimpleTextItem(html))
                    }
                    // postValue delivers the list on the main thread, whichever thread this
                    // callback runs on.
                    prizesLiveData.postValue(itemList)
                }, { throwable ->
                    val errorMessage = NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable)
                    // The error replaces the whole list, including the progress row the fragment
                    // added.
                    prizesLiveData.postValue(listOf(EmptyStateItem(errorMessage)))
                })
    }

    /**
     * A null result makes fetchPrizes skip the per-kill row.
     */
    fun getContest(contestId: Int): Contest? = mContestsDao.getContest(contestId)
}
