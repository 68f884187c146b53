/*
 * Shows the slots of one round in a pull-to-refresh list. The round id travels in the fragment
 * arguments. When the view is created, the list is set up, the view model's LiveData is observed
 * and a first load starts. Each load result replaces the whole adapter data set and ends the
 * refresh spinner. Tapping a slot row opens that contest's details screen.
 */
package com.quaberen.ui.contestdetailsoverview.slots

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.fragment_list.*
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class PubgSlotsFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    companion object {
        fun newInstance(roundId: Int): PubgSlotsFragment {
            return PubgSlotsFragment().apply {
                // The round id is kept in the arguments, so a fragment re-created by the system
                // still has it.
                arguments = Bundle().apply { putInt("round_id", roundId) }
            }
        }

        /**
         * Gives the same result as newInstance.
         */
        fun customInstance(roundId: Int): PubgSlotsFragment = newInstance(roundId)
    }

    private lateinit var mPubgViewModel: PubgSlotsViewModel
    /**
     * Starts with a single progress item, which shows until the first result arrives.
     */
    private val adapter = FPAdapter(mutableListOf(ProgressItem()), this, true)
    /**
     * This is null only when no arguments were set; a Bundle that lacks the key yields 0.
     */
    private val roundId: Int?
        get() = arguments?.getInt("round_id")

    override fun initViewModel() {
        mPubgViewModel =
            ViewModelProvider(this, mViewModelFactory).get(PubgSlotsViewModel::class.java)
    }

    override fun onViewCreated() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = FadeItemAnimator(
            AccelerateDecelerateInterpolator()
        )
        context?.let {
            val stickyLayoutHelper = FlexibleItemDecoration(it).apply {
                withDefaultDivider(
                    R.layout.item_pubg_round_slots_vertical,
                    R.layout.item_pubg_slots_header
                )
            }
            recyclerView.addItemDecoration(stickyLayoutHelper)
        }

        recyclerView.adapter = adapter

        // The observer is bound to the view lifecycle, so it is removed along with the view and
        // added again when the view is recreated.
        mPubgViewModel.getContests().observe(viewLifecycleOwner, Observer {
            adapter.updateDataSet(it)
            swipeRefreshLayout.isRefreshing = false
        })

        swipeRefreshLayout.setOnRefreshListener(this)

        // Runs after the observer is registered. A null round id skips the load, and the progress
        // item stays.
        onRefresh()
    }

    override fun getScreenName(): String {
        return "Pubg Slots"
    }

    override fun onRefresh() {
        roundId?.let {
            mPubgViewModel.loadContests(it)
        }

    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position) as AbstractFlexibleItem<*>?
        if (item is RoundSlotsItem) {
            activity?.let {
                // Rows without a contest id, and taps on headers or other items, open nothing.
                item.contest.id?.let { id ->
                    ContestDetailsOverviewActivity.LAUNCHER.launch(it, id)
                }
            }
        }

        // Returning false leaves the row's activated state unchanged.
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
