/*
 * Shows a list of contests for one match, series or contest type, with filter chips and four sort
 * columns. onCreate reads the launch extras, wires the RecyclerView, the view model observers and
 * the sort buttons, then calls reloadContests. reloadContests puts a progress row in the adapter
 * and asks ContestsViewModel to load by type. Results arrive through the mainItems observer, which
 * replaces the list and rebuilds the chips from getFilters2. Chip taps reach onFilterSelected,
 * which changes the view model's filters off the main thread and reloads, while sorting only
 * reorders the items already in the adapter.
 */
package com.quaberen.ui.matches

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.contest.item.ContestItem
import com.quaberen.models.Contest
import com.quaberen.models.ContestFilter
import com.quaberen.models.Filter
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.home.ContestFilterSheet
import com.quaberen.ui.contests.home.Dismissable
import com.quaberen.ui.contests.home.FilterChipFactory
import com.quaberen.ui.contests.home.FilterSelectionListener
import com.quaberen.ui.matches.contestitem.ContestItem as MatchContestItem
import com.quaberen.ui.teams.selectteam.SelectTeamActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.gone
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.recyclerview.listener.EndlessScrollListener
import com.github.florent37.inlineactivityresult.kotlin.startForResult
import com.google.android.material.chip.Chip
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.activity_match_contest.*
import java.util.Comparator
import timber.log.Timber

/**
 * Screen holding one ContestAdapter whose contents are replaced on each load, re-sorted in place
 * by the sort columns and patched item by item after a join or a singleItem update.
 */
class MatchContestActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener,
    FlexibleAdapter.OnItemClickListener,
    ContestAdapter.ContestItemClickListener,
    FilterSelectionListener, Dismissable {

    /**
     * Stays null when the "match_id" extra is missing and is passed to the loaders as it is.
     */
    private var matchId: String? = null
    private var contestType: String? = null

    private lateinit var contestsViewModel: ContestsViewModel
    /**
     * Replaced in onCreate from the "match_contest_type" extra; it picks the toolbar title,
     * whether filter and sort rows are shown, which loader runs and the screen name.
     */
    private var matchContestType = MatchContestType.MATCH
    /**
     * Built at field initialisation with this activity as a listener, so it exists before onCreate
     * attaches it to the RecyclerView.
     */
    private val adapter = ContestAdapter(null, this, true)
    /**
     * Chips currently shown: allFilter at index 0, then each selected filter from the view model;
     * rebuilt whole by rebuildFilters.
     */
    private val filters = ArrayList<Filter>()

    // The id -1762 marks the synthetic "All" filter chip.
    private val allFilter = Filter(-1762, "All", -1, null, -1, false)
    /**
     * Direction flags for the four sort columns. Each click flips its flag before sorting, so from
     * the starting true the first click sorts descending and the second ascending.
     */
    private var prizePoolAscending = true
    private var spotsAscending = true
    private var winnersAscending = true
    private var entryAscending = true

    /**
     * Cleared on a column's first click; until then that column's arrow is set without the
     * rotation animation.
     */
    private var prizePoolFirstClick = true
    private var spotsFirstClick = true
    private var winnersFirstClick = true
    private var entryFirstClick = true

    companion object Launcher {
        /**
         * The extra keys written here must match the ones onCreate reads. The default type of ""
         * is stored as contestType, so an omitted type gives an empty string, not null.
         */
        fun start(
            context: Context,
            matchId: String,
            matchContestType: MatchContestType,
            type: String = ""
        ) {
            val intent = Intent(context, MatchContestActivity::class.java)
            intent.putExtra("match_id", matchId)
            // The enum goes in as a Serializable extra; onCreate reads it back with extras.get and
            // a cast.
            intent.putExtra("match_contest_type", matchContestType)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /** This companion, for callers that hold the launcher. */
        val launcher: Launcher
            get() = this
    }

    /**
     * Order matters: the extras are read before anything uses matchContestType, and the observers
     * and click handlers are bound before the first reloadContests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = mViewModelFactory
        contestsViewModel = ViewModelProvider(this, factory).get(ContestsViewModel::class.java)

        // getString with a null default leaves matchId and contestType null when the extras or
        // keys are absent.
        intent?.extras?.getString("match_id", null)?.let {
            matchId = it
        }
        intent?.extras?.getString("type", null)?.let {
            contestType = it
        }
        // A missing extra or one of another type makes the cast throw; the activity then finishes
        // and returns, so no view or observer is set up.
        try {
            matchContestType =
                intent?.extras?.get("match_contest_type") as MatchContestType
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
            return
        }
        try {
            // The when covers all five MatchContestType values, so every type gets a title.
            val toolbarTitle: String = when (matchContestType) {
                MatchContestType.MATCH -> getString(R.string.match_contests)
                MatchContestType.PUBG -> getString(R.string.pubg_contests)
                MatchContestType.SERIES -> getString(R.string.series_contests)
                MatchContestType.POPULAR -> getString(R.string.popular_contests)
                MatchContestType.CRICKET -> getString(R.string.cricket_contests)
            }
            setToolbar(toolbar, toolbarTitle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Asks the FlexibleAdapter to notify change and move events for items while it filters.
        adapter.apply {
            setNotifyChangeOfUnfilteredItems(true)
            setNotifyMoveOfFilteredItems(true)
        }
        recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = FadeItemAnimator()
            addItemDecoration(EndlessScrollListener(this@MatchContestActivity))
            layoutManager = LinearLayoutManager(this@MatchContestActivity)
            adapter = this@MatchContestActivity.adapter
        }
        adapter.setMContestItemClickListener(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        // Series contests show neither the filter row nor the sort row, so neither filter chips
        // nor sort clicks reach them.
        if (matchContestType == MatchContestType.SERIES) {
            layout_filter.gone()
            layout_sort.gone()
        }
        // Each new list replaces the whole data set, including the progress row added by
        // reloadContests, stops the refresh spinner and rebuilds the chips from the view model's
        // current filters. The post defers this until the RecyclerView's queued work has run.
        contestsViewModel.mainItems.observe(this, Observer {
            recyclerView.post {
                adapter.clear()
                adapter.updateDataSet(it, false)
                swipeRefreshLayout.isRefreshing = false
                rebuildFilters(contestsViewModel.getFilters2())
            }
        })
        // Patches one row in place with a CHANGE payload; any failure is printed and the list is
        // left as it was.
        contestsViewModel.singleItem.observe(this, Observer {
            try {
                adapter.updateItem(it, Payload.CHANGE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        // A null title is ignored, so the title set from the contest type stays.
        contestsViewModel.toolbarTitle.observe(this, Observer {
            if (it == null) return@Observer
            toolbar.title = it
        })
        // The sheet is given this activity, which is both the FilterSelectionListener and the
        // Dismissable it can call back.
        imageViewFilter.setOnClickListener {
            ContestFilterSheet.getDialog(this@MatchContestActivity).apply {
                this.show(this@MatchContestActivity.supportFragmentManager, this.tag)
            }
        }
        bindSortButtons()
        // Filters are cleared, the same call the All chip makes, before the first load.
        contestsViewModel.clearFilters()
        reloadContests()
    }

    /**
     * Adds a Chip for each entry of filters in list order. Ordinary filters get the listener from
     * the factory. The All entry, matched by its id, gets no factory listener and its own click
     * handler instead.
     */
    private fun addFilterChips(listener: FilterSelectionListener?) {
        for (filter in filters) {
            val itemId = filter.id
            if (itemId == null || itemId != -1762) {
                val chip = FilterChipFactory.getChip(filter, this, listener)
                if (chip != null) chipGroup?.addView(chip)
            } else {
                val allChip = FilterChipFactory.getChip(filter, this, null)
                if (allChip != null) {
                    // Flips the All filter's flag, reports it to the listener, whose
                    // onFilterSelected clears the view model filters for this id, and then sets
                    // isSelected false on every Chip in the group, the All chip included.
                    allChip.setOnClickListener {
                        filter.isSelected = !filter.isSelected
                        listener?.onFilterSelected(filter)
                        chipGroup?.apply {
                            for (i in 0 until childCount) {
                                val child: View = getChildAt(i)
                                Timber.e("-> $child")
                                if (child is Chip) {
                                    child.isSelected = false
                                }
                            }
                        }
                    }
                    chipGroup?.addView(allChip)
                }
            }
        }
    }

    /**
     * Each column click shows only its own arrow, flips its direction flag and calls sortContests
     * with the column code: 1 prize pool, 2 spots, 3 winners, 4 entry fee.
     */
    private fun bindSortButtons() {

        // Runs through a new Handler post, so it is queued after the arrow rotations that
        // sortContests has already posted. The rotation set there is then animated from its
        // opposite over 500 ms: ascending goes 0 to 180 degrees, descending 180 to 0.
        fun animateViewRotation(view: View, isAscending: Boolean) {
            Handler().post {
                if (isAscending) {
                    val animation: ObjectAnimator =
                        ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
                    animation.setDuration(500L).start()
                } else {
                    val animation: ObjectAnimator =
                        ObjectAnimator.ofFloat(view, "rotation", 180f, 0f)
                    animation.setDuration(500L).start()
                }
            }

        }

        // The first click on a column only sorts; later clicks also animate its arrow.
        prizePoolLayout.setOnClickListener {

            imageViewPrizePool.show()
            imageViewSpots.hide()
            imageViewWinners.hide()
            imageViewEntry.hide()
            // Example: prizePoolAscending starts true, so the first click makes it false and sorts
            // prize pool descending without animating. A second click makes it true, sorts
            // ascending and animates the arrow from 0 to 180 degrees.
            prizePoolAscending = !prizePoolAscending
            sortContests(prizePoolAscending, 1)
            if (!prizePoolFirstClick) {
                animateViewRotation(imageViewPrizePool, prizePoolAscending)
            } else {
                prizePoolFirstClick = false
            }
        }
        spotsLayout.setOnClickListener {

            imageViewPrizePool.hide()
            imageViewSpots.show()
            imageViewWinners.hide()
            imageViewEntry.hide()
            spotsAscending = !spotsAscending
            sortContests(spotsAscending, 2)
            if (!spotsFirstClick) {
                animateViewRotation(imageViewSpots, spotsAscending)
            } else {
                spotsFirstClick = false
            }
        }
        winnersLayout.setOnClickListener {

            imageViewPrizePool.hide()
            imageViewSpots.hide()
            imageViewWinners.show()
            imageViewEntry.hide()
            winnersAscending = !winnersAscending
            sortContests(winnersAscending, 3)
            if (!winnersFirstClick) {
                animateViewRotation(imageViewWinners, winnersAscending)
            } else {
                winnersFirstClick = false
            }
        }
        entryLayout.setOnClickListener {

            imageViewPrizePool.hide()
            imageViewSpots.hide()
            imageViewWinners.hide()
            imageViewEntry.show()
            entryAscending = !entryAscending
            sortContests(entryAscending, 4)
            if (!entryFirstClick) {
                animateViewRotation(imageViewEntry, entryAscending)
            } else {
                entryFirstClick = false
            }
        }
    }

    /**
     * Sorts the current rows by one column and puts them back in the adapter. The view model is
     * not called, so a later reload or refresh brings back its order.
     */
    private fun sortContests(isAscending: Boolean, sortBy: Int) {

        // Posted like the animation; ascending arrows end at 180 degrees and descending ones at 0.
        // Only rotations that differ are written.
        fun setArrowRotation(isAscending: Boolean, view: View) {
            Handler().post {
                if (isAscending) {
                    if (view.rotation != 180.0f) {
                        view.rotation = 180.0f
                    }
                } else if (view.rotation != 0.0f) {
                    view.rotation = 0.0f
                }
            }

        }

        // All four arrows are synced to their own flags, not only the clicked one, so hidden
        // arrows keep their last direction.
        setArrowRotation(prizePoolAscending, imageViewPrizePool)
        setArrowRotation(spotsAscending, imageViewSpots)
        setArrowRotation(winnersAscending, imageViewWinners)
        setArrowRotation(entryAscending, imageViewEntry)

        // Only contest rows of either ContestItem type are kept, so a progress row or other item
        // is dropped from the sorted data set.
        val itemsTemp: List<IFlexible<*>> = adapter.getCurrentItems()
        val items = ArrayList<IFlexible<*>>()
        for (it in itemsTemp) {
            if (it is MatchContestItem) {
                items.add(it)
            } else if (it is ContestItem) {
                items.add(it)
            }
        }

        // An unknown sortBy leaves the filtered copy in its current order. Lists of zero or one
        // item are not sorted. sortWith is stable, so rows with equal values keep their relative
        // order.
        if (sortBy == 1) {
            if (isAscending) {
                if (items.size > 1)
                    items.sortWith(
                        PrizeAmountAscComparator()
                    )
            } else {
                if (items.size > 1)
                    items.sortWith(
                        PrizeAmountDescComparator()
                    )
            }
        }else if(sortBy == 2) {
            if (isAscending) {
                if (items.size > 1)
                    items.sortWith(
                        MembersCountAscComparator()
                    )
            } else {
                if (items.size > 1)
                    items.sortWith(
                        MembersCountDescComparator()
                    )
            }
        }else if(sortBy == 3) {
            if (isAscending) {
                if (items.size > 1)
                    items.sortWith(
                        WinnerCountAscComparator()
                    )
            } else {
                if (items.size > 1)
                    items.sortWith(
                        WinnerCountDescComparator()
                    )
            }
        }else if(sortBy == 4) {
            if (isAscending) {
                if (items.size > 1)
                    items.sortWith(
                        EntryFeeAscComparator()
                    )
            } else {
                if (items.size > 1)
                    items.sortWith(
                        EntryFeeDescComparator()
                    )
            }
        }
        // The sorted copy replaces the data set after the RecyclerView's queued work, including
        // any pending load that is already posted.
        recyclerView.post {
            adapter.updateDataSet(items, false)
        }
    }

    /**
     * The Asc comparators read one field from either contest item type, using null for any other
     * type. compareValues puts null before any value, then orders values ascending: prize 100
     * comes before 500.
     */
    class PrizeAmountAscComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (a) {
                is ContestItem -> a1 = a.contest.prizeAmount
                is MatchContestItem -> a1 = a.contest.prizeAmount
            }
            var a2: Int? = null
            when (b) {
                is ContestItem -> a2 = b.contest.prizeAmount
                is MatchContestItem -> a2 = b.contest.prizeAmount
            }
            return compareValues(a1, a2)
        }
    }

    class MembersCountAscComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (a) {
                is ContestItem -> a1 = a.contest.membersCount
                is MatchContestItem -> a1 = a.contest.membersCount
            }
            var a2: Int? = null
            when (b) {
                is ContestItem -> a2 = b.contest.membersCount
                is MatchContestItem -> a2 = b.contest.membersCount
            }
            return compareValues(a1, a2)
        }
    }

    class WinnerCountAscComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (a) {
                is ContestItem -> a1 = a.contest.winnerCount
                is MatchContestItem -> a1 = a.contest.winnerCount
            }
            var a2: Int? = null
            when (b) {
                is ContestItem -> a2 = b.contest.winnerCount
                is MatchContestItem -> a2 = b.contest.winnerCount
            }
            return compareValues(a1, a2)
        }
    }

    /**
     * Same pattern as the Int comparators, but entryFee is read as Double?, so fees such as 9.5
     * and 10.0 compare numerically.
     */
    class EntryFeeAscComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Double? = null
            when (a) {
                is ContestItem -> a1 = a.contest.entryFee
                is MatchContestItem -> a1 = a.contest.entryFee
            }
            var a2: Double? = null
            when (b) {
                is ContestItem -> a2 = b.contest.entryFee
                is MatchContestItem -> a2 = b.contest.entryFee
            }
            return compareValues(a1, a2)
        }
    }

    /**
     * The Desc comparators read b's value first and a's second, which reverses the order.
     * Comparing prize 100 with 500 gives compareValues(500, 100), which is positive, so 500 is
     * placed first. Null values therefore go last.
     */
    class PrizeAmountDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (b) {
                is ContestItem -> a1 = b.contest.prizeAmount
                is MatchContestItem -> a1 = b.contest.prizeAmount
            }
            var a2: Int? = null
            when (a) {
                is ContestItem -> a2 = a.contest.prizeAmount
                is MatchContestItem -> a2 = a.contest.prizeAmount
            }
            return compareValues(a1, a2)
        }
    }

    class MembersCountDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (b) {
                is ContestItem -> a1 = b.contest.membersCount
                is MatchContestItem -> a1 = b.contest.membersCount
            }
            var a2: Int? = null
            when (a) {
                is ContestItem -> a2 = a.contest.membersCount
                is MatchContestItem -> a2 = a.contest.membersCount
            }
            return compareValues(a1, a2)
        }
    }

    class WinnerCountDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Int? = null
            when (b) {
                is ContestItem -> a1 = b.contest.winnerCount
                is MatchContestItem -> a1 = b.contest.winnerCount
            }
            var a2: Int? = null
            when (a) {
                is ContestItem -> a2 = a.contest.winnerCount
                is MatchContestItem -> a2 = a.contest.winnerCount
            }
            return compareValues(a1, a2)
        }
    }

    class EntryFeeDescComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            var a1: Double? = null
            when (b) {
                is ContestItem -> a1 = b.contest.entryFee
                is MatchContestItem -> a1 = b.contest.entryFee
            }
            var a2: Double? = null
            when (a) {
                is ContestItem -> a2 = a.contest.entryFee
                is MatchContestItem -> a2 = a.contest.entryFee
            }
            return compareValues(a1, a2)
        }
    }

    /**
     * Collects every filter marked isSelected across all ContestFilter groups. A null list or null
     * group adds nothing. The chips are then rebuilt from nothing.
     */
    private fun rebuildFilters(contestFilters: List<ContestFilter>?) {
        filters.clear()
        contestFilters?.apply {
            for (contestFilter in this) {
                val filters = contestFilter.filters
                if (filters != null) {
                    for (it in filters) {
                        if (it.isSelected) {
                            this@MatchContestActivity.filters.add(it)
                        }
                    }
                }
            }
        }
        // All is shown selected only when nothing else is: with two selected filters the chips are
        // All (unselected), then the two filters; with none, the only chip is All (selected).
        allFilter.isSelected = filters.isEmpty()
        filters.add(0, allFilter)
        // The group is emptied first, so repeated rebuilds do not stack duplicate chips.
        chipGroup?.removeAllViews()
        addFilterChips(this)
    }

    /**
     * Shows the spinner at once, runs the view model change on a background thread, then reloads
     * back on the UI thread. The All filter's id clears all filters; any other filter is toggled.
     */
    override fun onFilterSelected(filter: Filter) {
        swipeRefreshLayout.isRefreshing = true
        AsyncTask.execute {
            val itemId = filter.id
            if (itemId == null || itemId != -1762) contestsViewModel.toggleFilter(filter)
            else {
                contestsViewModel.clearFilters()
            }
            this@MatchContestActivity.runOnUiThread {
                swipeRefreshLayout.isRefreshing = true
                reloadContests()
            }
        }
    }

    /**
     * Called on the UI thread because it touches views. It shows a progress row until the
     * mainItems observer replaces it, and the loader is chosen by matchContestType.
     */
    fun reloadContests() {
        recyclerView.post {
            adapter.clear()
            adapter.addItem(ProgressItem())
        }
        // The spinner is stopped here, before any data arrives, so callers that set it just before
        // calling this only flash it.
        swipeRefreshLayout.isRefreshing = false
        // SERIES loads through the series call using the "type" extra; PUBG, POPULAR and CRICKET
        // load by contest type alone and ignore matchId.
        when (matchContestType) {
            MatchContestType.MATCH -> contestsViewModel.loadContestsForMatch(matchId)
            MatchContestType.SERIES -> contestsViewModel.loadSeriesContests(
                matchId, contestType
            )
            MatchContestType.PUBG, MatchContestType.POPULAR, MatchContestType.CRICKET -> contestsViewModel.loadContestsForMatchType(
                matchContestType
            )
        }
    }

    /** The filter sheet was applied: the contests are loaded again with the new filters. */
    override fun dismiss() {
        reloadContests()
    }

    /**
     * Rebuilds the chips from the view model's filters before loading again, so the chips match
     * what the reload will use.
     */
    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing = true
        val filters = contestsViewModel.getFilters2()
        rebuildFilters(filters)
        reloadContests()
    }

    /**
     * Uses the enum name, for example MATCH or SERIES.
     */
    override fun getScreenName(): String {
        return matchContestType.name
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_match_contest
    }

    /**
     * Only MatchContestItem rows react, and a row whose contest has no id does nothing. The entry
     * fee button opens team selection and refreshes that row when it returns; any other view opens
     * the contest details. Every path returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is MatchContestItem) {
            val contestId: Int = item.contest.id ?: return false
            if (view?.id == R.id.buttonEntryFee) {
                startForResult(SelectTeamActivity.newIntent(this, contestId, null, true)) {
                    refreshContest(contestId)
                }
                return false
            } else ContestDetailsOverviewActivity.start(this@MatchContestActivity, contestId)
        }
        return false
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        // Passes the contest to the view model with the flag true.
        contestsViewModel.processContest(contest, true)
    }

    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        // Joins using the contest held by the item, not the separate contest argument.
        ContestHelper.joinContest(contestItem.contest, this)
    }

    /**
     * Does nothing if the view model has no contest with this id. Otherwise a new MatchContestItem
     * built from it replaces the matching row with a CHANGE payload, on a post so it follows
     * queued list work.
     */
    fun refreshContest(contestId: Int) {
        val contest: Contest = contestsViewModel.getContestById(contestId) ?: return
        recyclerView.post {
            val item = MatchContestItem(this, contest, ContestHelper.getContestTypeFromContest(contest))
            adapter.updateItem(item, Payload.CHANGE)
        }
    }

    /** ContestHelper's name for refreshContest, called when a join started here returns. */
    fun refreshContestItem(contestId: Int) = refreshContest(contestId)

    /**
     * A failure while removing the listener is printed and does not stop the back navigation.
     */
    override fun onBackPressed() {
        try {
            adapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    /**
     * Clears the view model filters, detaches this activity from the adapter and its
     * MatchesSortHeaderItem headers, and empties the list. Errors are printed so that
     * super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            contestsViewModel.clearFilters()
            adapter.removeListener(this)
            adapter.getScrollableHeaders().forEach {
                if (it is MatchesSortHeaderItem) {
                    it.listener = null
                }
            }
            adapter.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
