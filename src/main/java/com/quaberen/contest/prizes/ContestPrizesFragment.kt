/*
 * Shows a contest's prizes in a swipe-to-refresh list. The fragment asks PrizesViewModel to fetch
 * prizes for the contest id stored in its arguments. The view model posts a finished list of
 * adapter rows to prizesLiveData, and the fragment observes it and hands the whole list to the
 * adapter. onViewCreated reads mPrizesViewModel, so initViewModel must have set it first;
 * otherwise the lateinit access throws.
 */
package com.quaberen.contest.prizes

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import kotlinx.android.synthetic.main.fragment_list.*
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class ContestPrizesFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mPrizesViewModel: PrizesViewModel
    private val adapter = FPAdapter()
    // Kept in the arguments by newInstance, so a fragment recreated by the system reads the same
    // id.
    private val contestId: Int
        get() = arguments?.getInt("contest_id") ?: 0

    override fun getLayoutId(): Int = R.layout.fragment_list

    override fun getScreenName(): String = "Contest Prizes"

    companion object FACTORY {
        /**
         * Stores the id under "contest_id", the same key the contestId getter reads back.
         */
        fun newInstance(contestId: Int): ContestPrizesFragment {
            val fragment = ContestPrizesFragment()
            val bundle = Bundle()
            bundle.putInt("contest_id", contestId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same result as newInstance, with no extra setup.
         */
        fun customInstance(contestId: Int): ContestPrizesFragment = newInstance(contestId)
    }

    override fun onViewCreated() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The decoration needs a context, so if the fragment has none, the list is set up without
        // dividers.
        context?.let { ctx ->
            val itemDecoration = FlexibleItemDecoration(ctx)
            // Dividers are drawn only around rows built from the prize and header layouts, and
            // withDrawDividerOnLastItem adds one after the last such row too.
            itemDecoration.withDivider(R.drawable.divider_item_bg, R.layout.item_contest_prizes, R.layout.item_contest_prizes_header)
            itemDecoration.withDrawDividerOnLastItem(true)
            recyclerView.addItemDecoration(itemDecoration)
        }
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.adapter = adapter
        // This placeholder progress row shows until the first result arrives, because
        // updateDataSet in the observer replaces the whole list.
        adapter.addItem(ProgressItem())
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Success and
        // error both post a list, so either one clears the spinner.
        mPrizesViewModel.prizesLiveData.observe(viewLifecycleOwner, Observer {
            adapter.updateDataSet(it)
            swipeRefreshLayout.isRefreshing = false
        })
        swipeRefreshLayout.setOnRefreshListener(this)
        // The first load sets no spinner, so only the progress row shows.
        onRefresh()
    }

    override fun onRefresh() {
        mPrizesViewModel.fetchPrizes(contestId)
    }

    /**
     * Calling onRefresh directly does not show the spinner, so it is turned on by hand. The
     * observer turns it off when the result arrives.
     */
    override fun completeRefresh() {
        swipeRefreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun initViewModel() {
        val mViewModelFactory = mViewModelFactory
        // The view model is scoped to this fragment, so the fragment gets back the same instance
        // while it lives.
        mPrizesViewModel = ViewModelProvider(this, mViewModelFactory).get(PrizesViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
