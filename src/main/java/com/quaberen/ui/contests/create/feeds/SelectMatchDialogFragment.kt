/*
 * Lists matches from the shared create-contest view model and reports the chosen one back to it.
 * onViewCreated sets up the list and subscribes matchesObserver to matchItems, and it asks for a
 * fetch only when matches holds nothing yet. The observer fills the adapter and shows one
 * empty-state row when the list is empty. A tap on a MatchItem posts its match to selectedMatch
 * and dismisses the screen.
 */
package com.quaberen.ui.contests.create.feeds

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.ui.contests.create.CreateContestViewModel
import com.quaberen.ui.contests.create.items.MatchItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.widgets.base.InjectingFragment
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.fragment_feed_categories.*

class SelectMatchDialogFragment : InjectingFragment(), OnItemClickListener {

    // Shared with the other screens of the create-contest navigation graph
    private val viewModel: CreateContestViewModel by navGraphViewModels(R.id.navigation_create_contest) { mViewModelFactory }

    private var adapter = FPAdapter(null, this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_feed_categories
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        if (adapter.getItem(position) is MatchItem) {
            val item = adapter.getItem(position) as MatchItem
            viewModel.selectedMatch.postValue(item.match)
            dismiss()
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.apply {
            // Qualified because inside apply a bare context would be the RecyclerView's own; the
            // fragment's may be null, in which case no spacing is added.
            val _context = this@SelectMatchDialogFragment.context
            layoutManager = LinearLayoutManager(_context)

            _context?.let {
                addItemDecoration(SpacingItemDecoration(it))
            }
            itemAnimator = FadeItemAnimator()
            // Qualified so the fragment's adapter is assigned rather than RecyclerView.adapter
            // reassigned to itself.
            adapter = this@SelectMatchDialogFragment.adapter
        }

        textViewTitle.text = getString(R.string.select_match)
        viewModel.matchItems.observe(viewLifecycleOwner, matchesObserver)

        // Load the matches when none have been fetched yet
        if (viewModel.matches.value.isNullOrEmpty()) {
            viewModel.fetchMatches()
        }
    }

    // Initialized with the fragment instance, before onViewCreated runs, even though it is
    // declared below it. A null list is ignored and leaves the current rows in place.
    private val matchesObserver = Observer<List<AbstractFlexibleItem<*>>?> { t ->
        t?.let { list ->
            if (list.isEmpty()) {
                adapter.updateDataSet(listOf(EmptyStateItem(getString(R.string.no_matches))))
            } else {
                adapter.updateDataSet(list)
            }
        }
    }

    override fun onDestroyView() {
        viewModel.matchItems.removeObserver(matchesObserver)
        super.onDestroyView()
    }
}
