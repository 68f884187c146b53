/*
 * Loads the series for the contest type into the shared view model and lists them; pull-to-refresh
 * repeats the load. The screen reuses the select-match layout. A tapped series is stored in
 * viewModel.selectedSeries rather than passed as an argument, so the next step reads it from the
 * same view model. Auction contests go to the auction structure, and every other type goes to the
 * championship structure.
 */
package com.quaberen.ui.contests.create.selectmatch

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.items.SeriesItem
import com.quaberen.utils.helpers.contest.ContestType
import eu.davidea.flexibleadapter.FlexibleAdapter
import com.quaberen.utils.commons.FPAdapter

/**
 * First step of a championship or auction contest: the live series; a tap takes the series on to
 * the contest structure.
 */
class SelectSeriesFragment : BaseCreateContestFragment(), FlexibleAdapter.OnItemClickListener {

    private val args by navArgs<SelectSeriesFragmentArgs>()
    private val adapter = FPAdapter(null, this)

    override fun getScreenName() = "Select Series"
    override fun getLayoutId() = R.layout.fragment_select_match

    override fun onViewCreated() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SelectSeriesFragment.adapter
        }
        viewModel.seriesItems.observe(viewLifecycleOwner, Observer { items ->
            items ?: return@Observer
            swipeRefreshLayout.isRefreshing = false
            adapter.updateDataSet(items)
        })
        swipeRefreshLayout.setOnRefreshListener { viewModel.loadSeries(args.contestType) }
        // The spinner stays on until the first non-null series list arrives.
        swipeRefreshLayout.isRefreshing = true
        viewModel.loadSeries(args.contestType)
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position) as? SeriesItem ?: return false
        viewModel.selectedSeries.value = item.series
        val action = if (args.contestType == ContestType.AUCTION_CONTEST) R.id.action_auction_structure else R.id.action_championship_structure
        findNavController().navigate(action, bundleOf("contest_type" to args.contestType))
        return true
    }
}
