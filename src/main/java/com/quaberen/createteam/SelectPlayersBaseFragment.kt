/*
 * Shows one tab of a player-picking list in a RecyclerView, driven by a TeamSelectionViewModel
 * that is scoped to the hosting activity. The tab position decides which of four player-group
 * LiveData sources fills the list. Each new list is followed by addHeaderItems, which adds a sort
 * header and an optional title sub-header. Sorting is a round trip: a header toggle writes a
 * Boolean into a view-model LiveData, and the matching observer reorders the player rows, sets
 * that LiveData back to null and redraws the header. Remaining credits and taps set each row's
 * enabled and selected flags, and every selection change is reported through selectPlayer.
 */
package com.quaberen.createteam

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ui.players.CricketPlayerStatsActivity
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.playerpager.items.PlayerInfoItem
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.playerpager.items.SortHeaderItem
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Subclasses only have to supply getHeaderTitle. The class itself receives row clicks from
 * FlexibleAdapter and sort toggles from SortHeaderItem.
 */
abstract class SelectPlayersBaseFragment : FPMvvmFragment(), FlexibleAdapter.OnItemClickListener, SortHeaderItem.SortHeaderListener {

    /**
     * Set only in initViewModel, and only when an activity is attached. Until then any access
     * throws. Because the activity is the owner, every tab gets the same instance.
     */
    protected lateinit var mTeamsViewModel: TeamSelectionViewModel

    /**
     * The view model under the name the sport tabs use.
     */
    protected val teamsViewModel: TeamSelectionViewModel get() = mTeamsViewModel
    /**
     * Values 0 to 3 pick the player group in observeViewModel. Any other value leaves the tab with
     * only the shared sources.
     */
    protected var tabPosition = 0
    /**
     * Stays null until onViewCreated() builds it, so every use goes through a safe call.
     */
    protected var adapter: FPAdapter? = null
        private set
    /**
     * Passed to each new SortHeaderItem when addHeaderItems builds it.
     */
    protected var showHeader = true
    /**
     * A null or blank title means no sub-header is added.
     */
    abstract fun getHeaderTitle(): String?
    private var headerItem: SortHeaderItem? = null
    private var subHeaderItem: PlayerInfoItem? = null

    //region FPMvvmFragment
    override fun getScreenName(): String? = null

    override fun getLayoutId(): Int = R.layout.fragment_select_players

    override fun initViewModel() {
        activity?.apply {
            mTeamsViewModel = ViewModelProvider(this, mViewModelFactory)[TeamSelectionViewModel::class.java]
        }
    }

    /**
     * Observers are removed and the header's listener is cleared before the view goes away, so a
     * header item that outlives the view no longer calls back into this fragment.
     */
    override fun onDestroyView() {
        removeObservers()
        headerItem?.listener = null
        super.onDestroyView()
    }
    //endregion

    fun onSearchTextChanged(text: Editable?) {
        adapter?.apply {
            // hasNewFilter skips refiltering when the text matches the filter already applied.
            val newFilter = hasNewFilter(text.toString())
            if (newFilter) {
                setFilter(text.toString())
                filterItems()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentVisible()
    }

    /**
     * Builds the adapter before calling observeViewModel, because every observer writes into the
     * adapter.
     */
    override fun onViewCreated() {
        // A tab the system recreates reads its position back from the arguments that its factory
        // keeps it in.
        tabPosition = arguments?.getInt("tab_position") ?: tabPosition
        // The list starts as a single ProgressItem. updatePlayers clears it once the first player
        // list arrives.
        adapter = FPAdapter(mutableListOf(ProgressItem()), this, false)
        // With these two flags, filtering and data-set updates send change and move notifications
        // for kept items, not only removals and insertions.
        adapter?.setNotifyChangeOfUnfilteredItems(true)
        adapter?.setNotifyMoveOfFilteredItems(true)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SelectPlayersBaseFragment.context)
            addItemDecoration(VerticalDividerItemDecoration(this@SelectPlayersBaseFragment.context))
            itemAnimator = DefaultItemAnimator().apply {
                // The notifyItemChanged calls from credit updates and taps redraw rows in place,
                // with no cross-fade.
                supportsChangeAnimations = false
            }
            setHasFixedSize(true)
            adapter = this@SelectPlayersBaseFragment.adapter
        }
        // LiveData delivers values only after the view lifecycle is started, and by then the
        // adapter already exists.
        observeViewModel()
    }

    /**
     * Replaces the whole list with one EmptyStateItem that shows the message. Null values are
     * ignored.
     */
    private val filterObserver = object : Observer<String> {
        override fun onChanged(it: String?) {
            it ?: return
            adapter?.updateDataSet(listOf<IFlexible<*>>(EmptyStateItem(it)))
        }
    }

    private val creditObserver = object : Observer<Double> {
        override fun onChanged(it: Double?) {
            it ?: return
            updateSelectionByCredits(it)
        }
    }

    /**
     * true sorts by name ascending and false descending. For example, Bo, Al, Cy becomes Al, Bo,
     * Cy for true and Cy, Bo, Al for false. compareValues places a null name first when ascending.
     * Only SelectPlayerItem entries are collected, so the new data set holds only player rows.
     */
    private val nameSortObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            it ?: return
            val selectPlayerItems = mutableListOf<SelectPlayerItem>()
            adapter?.currentItems?.onEach {
                if (it is SelectPlayerItem) {
                    selectPlayerItems.add(it)
                }
            }
            if (it) {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player1.player.name, player2.player.name)
                    })
                }
            } else {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player2.player.name, player1.player.name)
                    })
                }
            }
            adapter?.updateDataSet(selectPlayerItems, true)
            // Resetting to null means a later re-observation, such as a recreated view, gets null
            // and returns early instead of replaying this sort. It also lets the same direction be
            // applied again.
            mTeamsViewModel.teamEditable.value = null
            headerItem?.playerExpanded = it
            // The header is redrawn only if it is currently in the adapter. A position of -1 means
            // it is absent.
            val index = adapter?.getGlobalPositionOf(headerItem)
            if (index != null && index != -1)
                adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Same pattern, sorting by player.value, with nulls first when ascending. Only creditsExpanded
     * is changed on the header.
     */
    private val creditSortObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            it ?: return
            val selectPlayerItems = mutableListOf<SelectPlayerItem>()
            adapter?.currentItems?.onEach {
                if (it is SelectPlayerItem) {
                    selectPlayerItems.add(it)
                }
            }
            if (it) {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player1.player.value, player2.player.value)
                    })
                }
            } else {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player2.player.value, player1.player.value)
                    })
                }
            }
            adapter?.updateDataSet(selectPlayerItems, true)
            mTeamsViewModel.viceCaptainEditable.value = null
            headerItem?.creditsExpanded = it
            val index = adapter?.getGlobalPositionOf(headerItem)
            if (index != null && index != -1)
                adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Sorts by lastSeriesScore. Besides setting pointsExpanded, it resets the credits and player
     * flags on the header.
     */
    private val seriesScoreSortObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            it ?: return
            val selectPlayerItems = mutableListOf<SelectPlayerItem>()
            adapter?.currentItems?.onEach {
                if (it is SelectPlayerItem) {
                    selectPlayerItems.add(it)
                }
            }
            if (it) {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player1.player.lastSeriesScore, player2.player.lastSeriesScore)
                    })
                }
            } else {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player2.player.lastSeriesScore, player1.player.lastSeriesScore)
                    })
                }
            }
            adapter?.updateDataSet(selectPlayerItems, true)
            mTeamsViewModel.captainEditable.value = null
            headerItem?.pointsExpanded = it
            headerItem?.creditsExpanded = false
            headerItem?.playerExpanded = false
            val index = adapter?.getGlobalPositionOf(headerItem)
            if (index != null && index != -1)
                adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Sorts by matchStats?.selectedBy, so a player without matchStats counts as null and comes
     * first when ascending. It sets selectedByExpanded and resets the other three header flags.
     */
    private val selectedBySortObserver = object : Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            it ?: return
            val selectPlayerItems = mutableListOf<SelectPlayerItem>()
            adapter?.currentItems?.onEach {
                if (it is SelectPlayerItem) {
                    selectPlayerItems.add(it)
                }
            }
            if (it) {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player1.player.matchStats?.selectedBy, player2.player.matchStats?.selectedBy)
                    })
                }
            } else {
                if (selectPlayerItems.size > 1) {
                    selectPlayerItems.sortWith(Comparator { player1, player2 ->
                        compareValues(player2.player.matchStats?.selectedBy, player1.player.matchStats?.selectedBy)
                    })
                }
            }
            adapter?.updateDataSet(selectPlayerItems, true)
            mTeamsViewModel.saveEnabled.value = null
            headerItem?.selectedByExpanded = it
            headerItem?.pointsExpanded = false
            headerItem?.creditsExpanded = false
            headerItem?.playerExpanded = false
            val index = adapter?.getGlobalPositionOf(headerItem)
            if (index != null && index != -1)
                adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Every emission replaces the list and then adds the headers again.
     */
    private val playersObserver = object : Observer<List<SelectPlayerItem>> {
        override fun onChanged(it: List<SelectPlayerItem>?) {
            it ?: return
            updatePlayers(it)
        }
    }

    /**
     * Refreshes one row in place when the view model reports a single changed item.
     */
    private val itemUpdateObserver = object : Observer<IFlexible<*>> {
        override fun onChanged(it: IFlexible<*>?) {
            it ?: return
            refreshItem(it)
        }
    }

    /**
     * Empty lists are skipped. The refresh is posted to the RecyclerView so it runs after any
     * pending layout pass, not during it.
     */
    private val itemsListObserver = object : Observer<List<IFlexible<*>>> {
        override fun onChanged(it: List<IFlexible<*>>?) {
            it ?: return
            if (it.isEmpty()) return
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
             recyclerView.post {
                 it.forEach {
                     refreshItem(it)
                 }
             }
        }
    }

    /**
     * The loop enables a row if it is already selected, or if fewer than 11 players are picked and
     * its value is null or within budget. For example, with 7 picked and 8.5 credits left, a row
     * worth 9.0 is disabled and one worth 8.5 is enabled. With 11 picked, only selected rows stay
     * enabled. The method returns early while selectedCount has no value.
     */
    open fun updateSelectionByCredits(remainingCredits: Double) {
        val selectedCount = mTeamsViewModel.selectedCount.value
        selectedCount ?: return
        adapter?.apply {
            currentItems.onEachIndexed { index, item ->
                if (item is SelectPlayerItem) {
                    val value = item.player.value
                    // While fewer than 11 players are picked, a player stays selectable if affordable
                    item.enabled = (selectedCount < 11 && (value == null || value <= remainingCredits)) || mTeamsViewModel.selectedPlayers.contains(item)
                    adapter?.notifyItemChanged(index)
                }
            }
        }
        // The same rules are applied to allPlayers on the disk executor, and selected is
        // recomputed from selectedPlayers. postValue is used because setValue may only be called
        // on the main thread.
        mAppExecutors.diskIO().execute {
            mTeamsViewModel.allPlayers.value?.let {
                it.forEach { playerInfo ->
                    val value = playerInfo.player.value
                    playerInfo.selected = mTeamsViewModel.selectedPlayers.contains(playerInfo)
                    playerInfo.enabled =
                        (selectedCount < 11 && (value == null || value <= remainingCredits)) || (mTeamsViewModel.selectedPlayers.contains(
                            playerInfo
                        ))
                }
                (mTeamsViewModel.allPlayers as MutableLiveData<List<SelectPlayerItem>>).postValue(it)
            }
        }
    }

    /**
     * Each group has its own try, so one failure does not stop the rest from being removed. If
     * mTeamsViewModel was never set, the access throws inside the try and is caught, so
     * onDestroyView still finishes.
     */
    private fun removeObservers() {
        try {
            mTeamsViewModel.errorMessage.removeObserver(filterObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.remainingCredits.removeObserver(creditObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.teamEditable.removeObserver(nameSortObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.viceCaptainEditable.removeObserver(creditSortObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.saveEnabled.removeObserver(creditSortObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.captainEditable.removeObserver(seriesScoreSortObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.wicketKeepers.removeObserver(playersObserver)
            mTeamsViewModel.bowlers.removeObserver(playersObserver)
            mTeamsViewModel.allRounders.removeObserver(playersObserver)
            mTeamsViewModel.batsmen.removeObserver(playersObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.wicketKeeperItem.removeObserver(itemUpdateObserver)
            mTeamsViewModel.batsmanItem.removeObserver(itemUpdateObserver)
            mTeamsViewModel.allRounderItem.removeObserver(itemUpdateObserver)
            mTeamsViewModel.bowlerItem.removeObserver(itemUpdateObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mTeamsViewModel.selectedBowlerItems.removeObserver(itemsListObserver)
            mTeamsViewModel.selectedAllRounderItems.removeObserver(itemsListObserver)
            mTeamsViewModel.selectedBatsmenItems.removeObserver(itemsListObserver)
            mTeamsViewModel.selectedWicketKeeperItems.removeObserver(itemsListObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only SelectPlayerItem rows currently in the adapter are updated. A row absent from the
     * current, possibly filtered, list has position -1 and is skipped.
     */
    private fun refreshItem(it: IFlexible<*>) {
        if (it is SelectPlayerItem) {
            val index = adapter?.getGlobalPositionOf(it)
            if (index != null && index != -1) {
                adapter?.updateItem(index, it, null)
            }
        }
    }

    /**
     * Builds a new SortHeaderItem on each call and adds it only if the adapter does not already
     * hold it. A separate try keeps a failure here from stopping the sub-header.
     */
    private fun addHeaderItems() {
        try {
            val headerItem = SortHeaderItem(this, showHeader)
            this.headerItem = headerItem
            if (adapter?.getGlobalPositionOf(headerItem) == -1) {
                adapter?.addScrollableHeader(headerItem)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // The sub-header is added only when the title is not blank.
            getHeaderTitle()?.let {
                if (it.isNotBlank()) {
                    val subHeaderItem = PlayerInfoItem(it)
                    this.subHeaderItem = subHeaderItem
                    if (adapter?.getGlobalPositionOf(subHeaderItem) == -1) {
                        adapter?.addScrollableHeader(subHeaderItem)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Error, credit and the four sort sources are observed on every tab. Only the player-group
     * sources depend on tabPosition.
     */
    private fun observeViewModel() {
        mTeamsViewModel.errorMessage.observe(viewLifecycleOwner, filterObserver)
        when (tabPosition) {
            0 -> {
                mTeamsViewModel.wicketKeepers.observe(viewLifecycleOwner, playersObserver)
                mTeamsViewModel.wicketKeeperItem.observe(viewLifecycleOwner, itemUpdateObserver)
                mTeamsViewModel.selectedWicketKeeperItems.observe(viewLifecycleOwner, itemsListObserver)
            }
            1 -> {
                mTeamsViewModel.batsmen.observe(viewLifecycleOwner, playersObserver)
                mTeamsViewModel.batsmanItem.observe(viewLifecycleOwner, itemUpdateObserver)
                mTeamsViewModel.selectedBatsmenItems.observe(viewLifecycleOwner, itemsListObserver)
            }
            2 -> {
                mTeamsViewModel.allRounders.observe(viewLifecycleOwner, playersObserver)
                mTeamsViewModel.allRounderItem.observe(viewLifecycleOwner, itemUpdateObserver)
                mTeamsViewModel.selectedAllRounderItems.observe(viewLifecycleOwner, itemsListObserver)
            }
            3 -> {
                mTeamsViewModel.bowlers.observe(viewLifecycleOwner, playersObserver)
                mTeamsViewModel.bowlerItem.observe(viewLifecycleOwner, itemUpdateObserver)
                mTeamsViewModel.selectedBowlerItems.observe(viewLifecycleOwner, itemsListObserver)
            }
        }
        mTeamsViewModel.remainingCredits.observe(viewLifecycleOwner, creditObserver)
        mTeamsViewModel.teamEditable.observe(viewLifecycleOwner, nameSortObserver)
        mTeamsViewModel.viceCaptainEditable.observe(viewLifecycleOwner, creditSortObserver)
        mTeamsViewModel.captainEditable.observe(viewLifecycleOwner, seriesScoreSortObserver)
        mTeamsViewModel.saveEnabled.observe(viewLifecycleOwner, selectedBySortObserver)
    }

    private fun updatePlayers(items: List<IFlexible<*>>) {
        // Clearing first removes the initial ProgressItem or an EmptyStateItem left by
        // filterObserver.
        adapter?.clear()
        adapter?.updateDataSet(items)
        addHeaderItems()
    }

    /**
     * Each toggle only writes a LiveData value. The matching sort observer does the reordering.
     */
    override fun onPlayerToggled(isAscending: Boolean) {
        mTeamsViewModel.teamEditable.value = isAscending
    }

    override fun onSelectedByToggled(isAscending: Boolean) {
        mTeamsViewModel.saveEnabled.value = isAscending
    }

    override fun onCreditsToggled(isAscending: Boolean) {
        mTeamsViewModel.viceCaptainEditable.value = isAscending
    }

    override fun onPointsToggled(isAscending: Boolean) {
        mTeamsViewModel.captainEditable.value = isAscending
    }

    /**
     * Checks run in this order: a tap on the sub-header, the info icon, the 11-player limit, and
     * the enabled flag. Only a tap that passes all of these toggles the row. A selected row can
     * still be tapped when 11 are picked, which deselects it. The method always returns false.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter?.getItem(position)
        if (item is PlayerInfoItem) {
            (activity as? CreateTeamBaseActivity)?.onContinueButtonClicked(null)
        } else {
            if (item is SelectPlayerItem) {
                if (view.id == R.id.imageViewInfo) {
                    activity?.let { context ->
                        item.player.id?.let {
                            CricketPlayerStatsActivity.launch(context, it.toString())
                        }
                    }
                    return false
                }
                val selectedCount = mTeamsViewModel.selectedCount.value
                if (selectedCount != null && selectedCount >= 11 && !item.selected) {
                    activity?.let {
                        SnackbarHelper.showMessageBanner(
                            it,
                            getString(R.string.all_players_selected)
                        )
                    }
                    return false
                }
                // A disabled row shows the credit banner only when the budget is below the
                // player's value. Otherwise the tap is ignored without a message.
                if (!item.enabled) {
                    mTeamsViewModel.budget.value?.let { budget ->
                        item.player.value?.let { value ->
                            if (budget < value) {
                                activity?.let {
                                    SnackbarHelper.showMessageBanner(it, it.getString(R.string.credit_limit_exceeded))
                                }
                            }
                        }
                    }
                    return false
                }
                // The flag is flipped before selectPlayer, so the view model receives the item in
                // its new state.
                item.selected = !item.selected
                adapter?.notifyItemChanged(position)
                mTeamsViewModel.selectPlayer(tabPosition, item)
            }
        }
        return false
    }
}
