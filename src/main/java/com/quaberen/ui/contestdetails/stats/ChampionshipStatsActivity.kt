/*
 * Lists player statistics for one championship and lets the user reorder them by name, value, last
 * series score or selection percentage. onCreate reads the championship id from the intent, sets
 * up the RecyclerView with a progress placeholder, observes PlayerStatsViewModel's items and
 * starts a load through onRefresh. The first non-null list also creates a SortHeaderItem, which is
 * given this activity as its listener for the four toggle callbacks. Each callback copies the
 * PlayerItems now in the adapter, sorts the copy with one of the private comparators, pushes it
 * back into the adapter, then updates the header's flags and asks the adapter to redraw the header
 * row.
 */
package com.quaberen.ui.contestdetails.stats

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.playerpager.items.SortHeaderItem
import com.quaberen.ui.contestdetails.stats.items.PlayerItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.ProgressItem
import java.util.Collections
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ChampionshipStatsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, SortHeaderItem.SortHeaderListener {
    private lateinit var mPlayersViewModel: PlayerStatsViewModel
    /**
     * Null until the first item list arrives; toggles before that still sort, but their header
     * updates go through ?. and the -1 position check, so nothing is redrawn.
     */
    private var sortHeader: SortHeaderItem? = null
    /**
     * Every comparator reads its key through as? PlayerItem, so a non-player item gives null;
     * Kotlin's compareValues puts null before any value, so ascending comparators put nulls first.
     */
    private class ValueAscendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            return compareValues((o1 as? PlayerItem)?.player?.value, (o2 as? PlayerItem)?.player?.value)
        }

    }

    /**
     * Same key as the ascending comparator with o1 and o2 swapped, which reverses the order:
     * values 5 and 9 come out as 9, 5, and nulls go last.
     */
    private class ValueDescendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            return compareValues((o2 as? PlayerItem)?.player?.value, (o1 as? PlayerItem)?.player?.value)
        }
    }

    private class NameAscendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            // Names compare with String's natural order, which is case-sensitive, so "Zed" sorts
            // before "adam".
            return compareValues((o1 as? PlayerItem)?.player?.name, (o2 as? PlayerItem)?.player?.name)
        }
    }

    private class NameDescendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            return compareValues((o2 as? PlayerItem)?.player?.name, (o1 as? PlayerItem)?.player?.name)
        }
    }

    private class LastSeriesScoreAscendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            return compareValues((o1 as? PlayerItem)?.player?.lastSeriesScore, (o2 as? PlayerItem)?.player?.lastSeriesScore)
        }
    }

    private class LastSeriesScoreDescendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            return compareValues((o2 as? PlayerItem)?.player?.lastSeriesScore, (o1 as? PlayerItem)?.player?.lastSeriesScore)
        }
    }

    private class SelectedByAscendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            // Strips one trailing "%" and parses the rest as a Double, so "9%" sorts before "12%"
            // (9.0 < 12.0) where a plain string compare would put "12%" first; text that does not
            // parse becomes null and sorts first.
            return compareValues((o1 as? PlayerItem)?.player?.matchStats?.selectedBy?.removeSuffix("%")?.toDoubleOrNull(), (o2 as? PlayerItem)?.player?.matchStats?.selectedBy?.removeSuffix("%")?.toDoubleOrNull())
        }
    }

    private class SelectedByDescendingComparator : Comparator<AbstractFlexibleItem<*>> {
        override fun compare(o1: AbstractFlexibleItem<*>, o2: AbstractFlexibleItem<*>): Int {
            // Same parsing with the arguments swapped, so the highest percentage comes first and
            // unparseable values go last.
            return compareValues((o2 as? PlayerItem)?.player?.matchStats?.selectedBy?.removeSuffix("%")?.toDoubleOrNull(), (o1 as? PlayerItem)?.player?.matchStats?.selectedBy?.removeSuffix("%")?.toDoubleOrNull())
        }
    }

    override fun getScreenName(): String {
        return "Championship Statistics"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    private val adapter: FPAdapter = FPAdapter()
    private var championshipId: String? = null

    /**
     * The id must be a decimal integer string, since toInt() throws on anything else.
     */
    override fun onRefresh() {
        championshipId?.let {
            mPlayersViewModel.loadContestStats(it.toInt())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* Initialise View Model */
        val factory = mViewModelFactory
        mPlayersViewModel = ViewModelProvider(this, factory).get(PlayerStatsViewModel::class.java)

        val toolbar = findViewById<Toolbar>(ViewIds.TB)
        setToolbar(toolbar, getString(R.string.stats), true)
        val extras = intent?.extras
        // Without an "id" extra the screen closes and onCreate returns before the list, observer
        // or load is set up.
        championshipId = extras?.getString("id", null) ?: run {
            finish()
            return
        }
        adapter.setNotifyChangeOfUnfilteredItems(true)
        adapter.setNotifyMoveOfFilteredItems(true)
        with(findViewById<RecyclerView>(ViewIds.RV)) {
            layoutManager = LinearLayoutManager(this@ChampionshipStatsActivity)
            itemAnimator = FadeItemAnimator()
            setHasFixedSize(true)
            addItemDecoration(VerticalDividerItemDecoration(this@ChampionshipStatsActivity))
            adapter = this@ChampionshipStatsActivity.adapter
        }

        // A progress row stands in until the first list arrives and updateDataSet replaces the
        // adapter's items.
        adapter.addItem(ProgressItem())
        findViewById<SwipeRefreshLayout>(ViewIds.SWIPE).setOnRefreshListener(this)
        mPlayersViewModel.getItems().observe(this, Observer { items ->
            items ?: return@Observer
            adapter.updateDataSet(items)
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.SWIPE)
            swipeRefreshLayout.isRefreshing = false
            // A SortHeaderItem is added as a header on the first non-null emission only, and later
            // emissions keep using it.
            if (sortHeader == null) {
                sortHeader = SortHeaderItem(this, true)
                sortHeader?.let {
                    adapter.addScrollableHeader(it)
                }
            }
        })
        // The load is started after the observer is registered, so its result reaches the adapter.
        onRefresh()
        adapter.addListener(this)
    }

    override fun onPointsToggled(isAscending: Boolean) {
        // Keeps only PlayerItems, so header and progress rows stay out of the sorted copy; with
        // zero or one player the copy is passed back unsorted.
        val players = adapter.currentItems.filterIsInstance<PlayerItem>().toMutableList()
        if (isAscending) {
            if (players.size > 1)
                Collections.sort(players, LastSeriesScoreAscendingComparator())
        } else {
            if (players.size > 1)
                Collections.sort(players, LastSeriesScoreDescendingComparator())
        }
        adapter.updateDataSet(players, true)
        // Points sets its own flag and also clears the credits and player flags, while the other
        // toggles set only their own flag.
        sortHeader?.pointsExpanded = isAscending
        sortHeader?.creditsExpanded = false
        sortHeader?.playerExpanded = false
        // Rebinds the header row so its view reflects the changed flags; -1 means the header is
        // not in the adapter and nothing is redrawn.
        val position = adapter.getGlobalPositionOf(sortHeader)
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Sorts by player value, with the same copy, sort and header-redraw steps as onPointsToggled.
     */
    override fun onCreditsToggled(isAscending: Boolean) {
        val players = adapter.currentItems.filterIsInstance<PlayerItem>().toMutableList()
        if (isAscending) {
            if (players.size > 1)
                Collections.sort(players, ValueAscendingComparator())
        } else {
            if (players.size > 1)
                Collections.sort(players, ValueDescendingComparator())
        }
        adapter.updateDataSet(players, true)
        sortHeader?.creditsExpanded = isAscending
        val position = adapter.getGlobalPositionOf(sortHeader)
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Sorts by player name; ascending puts players with a null name first.
     */
    override fun onPlayerToggled(isAscending: Boolean) {
        val players = adapter.currentItems.filterIsInstance<PlayerItem>().toMutableList()
        if (isAscending) {
            if (players.size > 1)
                Collections.sort(players, NameAscendingComparator())
        } else {
            if (players.size > 1)
                Collections.sort(players, NameDescendingComparator())
        }
        adapter.updateDataSet(players, true)
        sortHeader?.playerExpanded = isAscending
        val position = adapter.getGlobalPositionOf(sortHeader)
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Sorts by the parsed selection percentage, so values like "5%" and "50%" compare as 5.0 and
     * 50.0.
     */
    override fun onSelectedByToggled(isAscending: Boolean) {
        val players = adapter.currentItems.filterIsInstance<PlayerItem>().toMutableList()
        if (isAscending) {
            if (players.size > 1)
                Collections.sort(players, SelectedByAscendingComparator())
        } else {
            if (players.size > 1)
                Collections.sort(players, SelectedByDescendingComparator())
        }
        adapter.updateDataSet(players, true)
        sortHeader?.selectedByExpanded = isAscending
        val position = adapter.getGlobalPositionOf(sortHeader)
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
    }

}
