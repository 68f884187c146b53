/*
 * Asks the shared view model for the matches of the sport that fits the contest type and lists
 * them. Pull-to-refresh repeats the same request. The list follows viewModel.matchItems, and a
 * tapped match goes on to the structure step with its id and the contest type.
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
import com.quaberen.ui.contests.create.items.MatchItem
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.Sport
import eu.davidea.flexibleadapter.FlexibleAdapter
import com.quaberen.utils.commons.FPAdapter

/**
 * First step of a daily contest: the upcoming matches of the contest's sport; a tap takes the
 * match on to the contest structure.
 */
class SelectMatchFragment : BaseCreateContestFragment(), FlexibleAdapter.OnItemClickListener {

    private val args by navArgs<SelectMatchFragmentArgs>()
    /**
     * Starts with no items; the fragment is passed in so taps on rows reach onItemClick.
     */
    private val adapter = FPAdapter(null, this)

    override fun getScreenName() = "Select Match"
    override fun getLayoutId() = R.layout.fragment_select_match

    override fun onViewCreated() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SelectMatchFragment.adapter
        }
        viewModel.matchItems.observe(viewLifecycleOwner, Observer { items ->
            items ?: return@Observer
            swipeRefreshLayout.isRefreshing = false
            // An empty result shows a single empty-state row instead; tapping that row does
            // nothing because it is not a MatchItem.
            adapter.updateDataSet(if (items.isEmpty()) listOf(EmptyStateItem(getString(R.string.no_matches))) else items)
        })
        swipeRefreshLayout.setOnRefreshListener { load() }
        // The spinner is turned on before the first request, and only the observer above turns it
        // off.
        swipeRefreshLayout.isRefreshing = true
        load()
    }

    private fun load() {
        // Every contest type other than the three listed loads cricket matches.
        viewModel.fetchMatches(when (args.contestType) {
            ContestType.DAILY_FOOTBALL_CONTEST -> Sport.FOOTBALL
            ContestType.DAILY_PUBG_CONTEST -> Sport.PUBG_FANTASY
            ContestType.DAILY_F1_CONTEST -> Sport.F1_FANTASY
            else -> Sport.CRICKET
        })
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position) as? MatchItem ?: return false
        findNavController().navigate(R.id.action_single_match_structure,
                bundleOf("match_id" to item.match.id, "contest_type" to args.contestType))
        return true
    }
}
