package com.quaberen.ui.contests.join

import android.os.AsyncTask
import androidx.lifecycle.Observer
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.Comparator

class JoinContestActivity {
    /**
     * Loading states are ignored. A successful non-null contest starts building the header off the
     * main thread. Any failure replaces the list with a single empty-state item that shows the
     * message. A success with null data does nothing.
     */
    class ContestObserver(val activity: JoinContestActivity) : Observer<Resource<Contest>> {
        override fun onChanged(t: Resource<Contest>) {
            if (t.isLoading()) {
                return
            }
            if (t.isSuccess()) {
                val contest = t.data
                if (contest != null) {
                    activity.contest = contest
                    // IDs of views that the header builder receives for the contest header.
                    val list = ArrayList<Int>()
                    with(list) {
                        add(R.id.recyclerViewLeagueTag)
                        add(R.id.imageViewShare)
                        add(R.id.imageViewSend)
                        add(R.id.imageViewChat)
                        add(R.id.buttonDetails)
                        add(R.id.buttonEntryFee)
                        add(R.id.textViewDescription)
                        add(R.id.textViewJoinedUsers)
                        add(R.id.textViewLike)
                        add(R.id.imageViewLike)
                        add(R.id.textViewViews)
                        add(R.id.joinWrapper)
                        add(R.id.textViewCreatedAt)
                        add(R.id.textViewViewAllPosts)
                        add(R.id.viewDotOne)
                        add(R.id.viewDotTwo)
                    }

                    // The header is built on a background executor, and the result is posted back
                    // through runOnUiThread.
                    AsyncTask.execute(ContestItemLoader(this, contest, list))
                }
            } else {
                val emptyStateItem = EmptyStateItem(t.message)
                activity.adapter.updateDataSet(listOf(emptyStateItem))
            }
        }

        class ContestItemLoader(val observer: ContestObserver, val contest: Contest, val list: ArrayList<Int>) : Runnable {
            override fun run() {
                val contestHeaderItem = ContestDetailsBuilder.createContestHeaderItem(observer.activity, contest, list)
                observer.activity.runOnUiThread(ContestTypeUpdater(this, contestHeaderItem))
            }

            class ContestTypeUpdater(val loader: ContestItemLoader, val item: AbstractFlexibleItem<*>?) : Runnable {
                override fun run() {
                    // If no header item could be built, the screen closes.
                    if (item == null) {
                        loader.observer.activity.finish()
                        return
                    }
                    // The list is reset to just the header before content for the contest type is
                    // added.
                    loader.observer.activity.adapter.clear()
                    loader.observer.activity.adapter.addItem(item)
                    val contestType = ContestHelper.getContestTypeFromContest(loader.contest)
                    contestType?.let {
                        when (contestType) {
                            // Contest-group types observe teams, single-player and TEAMS5 show the
                            // contest, and squad types add a joining-with header before joining.
                            // Other types show only the header.
                            ContestType.SINGLE_CG, ContestType.DOUBLE_CG, ContestType.TEAMS_CG, ContestType.TEAMS4_CG -> {
                                loader.observer.activity.observeTeams()
                            }
                            ContestType.SINGLE_PLAYER -> {
                                loader.observer.activity.showContest(loader.contest)
                            }
                            ContestType.TEAMS5 -> {
                                loader.observer.activity.showContest(loader.contest)
                            }
                            ContestType.SQUAD4, ContestType.SQUAD5 -> {
                                val scBuilder: SpannableBuilder = SpannableBuilder()

                                val drawable = ResourceUtils.getDrawableCompat(loader.observer.activity, R.drawable.ic_pubg_squad)

                                drawable?.let {
                                    val spanStyle = SpanStyle()
                                    spanStyle.setAlignment(SpanStyle.ImageAlignment.CENTER)
                                    spanStyle.setImage(it)
                                    scBuilder.appendImage(spanStyle)
                                }
                                // Two spaces separate the squad icon from the text. The text is
                                // still added when the drawable is missing.
                                scBuilder.appendText("  ")
                                scBuilder.appendText(loader.observer.activity.getString(R.string.joining_with) + " ")

                                loader.contest.contestDetails?.gameType?.let { gameType ->
                                    scBuilder.appendText(gameType)
                                }

                                val spannable = scBuilder.build()

                                val headerTextItem = HeaderTextItem(spannable)
                                // The header is added only when the adapter does not already hold
                                // an equal item, which avoids duplicate headers on repeated
                                // updates.
                                if (loader.observer.activity.adapter.getGlobalPositionOf(headerTextItem) == -1) {
                                    loader.observer.activity.adapter.addOrUpdateItem(headerTextItem)
                                }
                                loader.observer.activity.joinContestFor(loader.contest)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares values as integers parsed from strings. Anything that is not a String or fails to
     * parse counts as -1, so it sorts with actual -1 values. For example, "10" comes after "9",
     * and "abc" equals "-1".
     */
    class NumericStringComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val i1 = try {
                (o1 as String).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            val i2 = try {
                (o2 as String).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            return compareValues(i1, i2)
        }
    }

    /**
     * Returns "," for every value, so it works as a fixed separator function whatever the input.
     */
    object CommaSeparator : Function1<Int, CharSequence> {
        override fun invoke(value: Int): CharSequence {
            return ","
        }
    }
}
