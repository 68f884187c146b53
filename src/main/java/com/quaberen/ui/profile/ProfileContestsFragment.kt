/*
 * Shows one user's contests in a paged, filterable list and keeps it in step with
 * ProfileViewModel's LiveData streams. loadContests asks the view model for a page and adds a
 * progress footer. itemsObserver then swaps in or appends the returned items and removes that
 * footer. The scroll listener's page counter connects the two: onRefresh resets it to page 1 so
 * the next result replaces the list, and any later page is appended. The like, delete and error
 * streams patch single rows or show messages. detachObservers undoes the wiring that onViewCreated
 * sets up.
 */
package com.quaberen.ui.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contest.item.ContestItem
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.create.feeds.ContestActionsBottomSheet
import com.quaberen.ui.contests.create.feeds.OnContestClickListener
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.ContestOverflowListener
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.showIf
import com.quaberen.utils.widgets.recyclerview.EndlessRecyclerScrollListener
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.recyclerview.listener.EndlessScrollListener
import com.google.android.material.chip.ChipGroup
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ProfileContestsFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener,
        ContestAdapter.ContestItemClickListener, FlexibleAdapter.OnItemClickListener, ContestOverflowListener {

    private lateinit var mProfileViewModel: ProfileViewModel
    private var userSlug: String? = null
    private val mAdapter: ContestAdapter = ContestAdapter(null, this, true)
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Selects which contests the view model returns; newInstance sets it, and FEEDS is the only
     * value that shows the filter chips.
     */
    private var contestType: ContestStatus = ContestStatus.UPCOMING
    /**
     * Changed only by the chip listener in onViewCreated, which then reloads from page 1 with the
     * new filter.
     */
    private var filterType: ProfileFilter = ProfileFilter.ALL

    companion object {
        /**
         * Writes the status and slug straight into fields on the new instance instead of putting
         * them into fragment arguments.
         */
        fun newInstance(profileContestType: ContestStatus, userSlug: String): ProfileContestsFragment {
            val fragment = ProfileContestsFragment()
            fragment.contestType = profileContestType
            fragment.userSlug = userSlug
            return fragment
        }
    }

    /**
     * Handles the view model's single-contest result after a delete, showing a progress dialog
     * while it loads.
     */
    private val deleteObserver: Observer<Resource<FPModel>> = Observer {
        if (it == null) return@Observer
        if (it.isLoading) {
            progressDialog(true)
        } else {
            progressDialog(false)
            // Picks the first message it finds: the server payload's message, then the resource's
            // message, then a local string chosen by success.
            showSnackBar(it.data?.message
                    ?: it.message
                    ?: getString(if (it.isSuccess) R.string.contest_deleted else R.string.something_went_wrong))
            // Searches only ContestFeedItem rows for the returned id, so a result with no contest
            // id, or an id not in the list, leaves the list unchanged.
            it.data?.contest?.id?.let { id ->
                val currentItems = mAdapter.currentItems
                var index = -1
                for (i in currentItems.indices) {
                    val item = currentItems[i]
                    if (item is ContestFeedItem && item.contest.id == id) {
                        index = i
                        break
                    }
                }
                if (index == -1) {
                    return@Observer
                }
                try {
                    mAdapter.removeItem(index)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Passed to the actions bottom sheet, so picking a contest there asks the view model for that
     * contest's details.
     */
    private val contestFeedListener = object : OnContestClickListener {
        override fun onContestClick(contest: Contest) {
            mProfileViewModel.loadContestDetails(contest)
        }
    }

    /**
     * Calls loadContests with the next page number when scrolling nears the end; itemsObserver
     * reads its current page to decide between replacing and appending.
     */
    private val scrollListener = object : EndlessRecyclerScrollListener(layoutManager, mAdapter) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            loadContests(page)
        }
    }

    private fun loadContests(pageNumber: Int) {
        // Page 1 always loads; later pages are skipped and the progress footer is dropped when the
        // list shows an empty screen or state. The page count test also stops them: for example,
        // 40 contest rows leave 40 % 20 = 0 and loading goes on, while 37 leave 17 and loading
        // stops.
        if (pageNumber != 1) {
            // A page holding fewer than 20 contests means there is nothing more to load
            if (mAdapter.getItemCountOfTypes(R.layout.item_contest_overall) % 20 != 0) {
                mAdapter.removeAllScrollableFooters()
                return
            } else if (mAdapter.getItemCountOfTypes(R.layout.item_empty_screen) > 0) {
                mAdapter.removeAllScrollableFooters()
                return
            } else if (mAdapter.getItemCountOfTypes(R.layout.item_empty_state) > 0) {
                mAdapter.removeAllScrollableFooters()
                return
            }
        }
        // The footer shows progress until itemsObserver removes it. If userSlug is null, no
        // request is made after the footer is added.
        mAdapter.addScrollableFooter(ProgressItem())
        userSlug?.let { mProfileViewModel.loadContests(it, contestType, filterType, pageNumber) }
    }

    private val messageObserver = Observer<String> {
        if (it == null) return@Observer
        showSnackBar(it)
    }

    /**
     * Replaces the matching row with the view model's updated item, for example after a like
     * toggle. Adapter errors are printed rather than thrown.
     */
    private val itemUpdateObserver = Observer<AbstractFlexibleItem<*>> {
        if (it == null) return@Observer
        try {
            mAdapter.updateItem(it)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the refresh spinner first. Page 1 clears the whole list so a refresh or filter change
     * starts over. Any later page only drops the progress footer and then appends after the main
     * items.
     */
    private val itemsObserver: Observer<Resource<List<AbstractFlexibleItem<*>>>> = Observer {
        if (it == null) return@Observer
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        swipeRefresh.isRefreshing = false
        if (scrollListener.getCurrentPage() == 1) {
            mAdapter.clear()
        } else {
            mAdapter.removeAllScrollableFooters()
        }
        it.data?.let { items -> mAdapter.addItems(mAdapter.getMainItemCount(), items) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contests
    }

    override fun getScreenName(): String {
        return ScreenNames.PROFILE_CONTESTS.value
    }

    /**
     * Opens the overview screen only for ContestItem rows that have a contest with a non-null id,
     * and only while an activity is attached.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = mAdapter.getItem(position)
        if (item is ContestItem) {
            item.contest?.let { contest ->
                activity?.let { fragmentActivity ->
                    contest.id?.let { ContestDetailsOverviewActivity.LAUNCHER.start(fragmentActivity, it) }
                }
            }
        }
        // Returning false reports the click as not handled, so the adapter carries on with its own
        // click handling.
        return false
    }

    override fun initViewModel() {
        mProfileViewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileViewModel::class.java)
    }

    /**
     * Each call may throw once the view or view model is missing, so the exceptions are caught and
     * printed to keep onDestroyView going.
     */
    private fun detachObservers() {
        try {
            requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).removeOnScrollListener(scrollListener)
            mAdapter.removeListener(this)
            mProfileViewModel.contestsLiveData.removeObserver(itemsObserver)
            mProfileViewModel.likedContestLiveData.removeObserver(itemUpdateObserver)
            mProfileViewModel.errorMessageLiveData.removeObserver(messageObserver)
            mProfileViewModel.contestLiveData.removeObserver(deleteObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resetting the scroll listener before loading page 1 makes itemsObserver clear the list
     * instead of appending to it.
     */
    override fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
        scrollListener.reset()
        loadContests(1)
    }

    /**
     * After the base class refresh, reloads the list from the first page.
     */
    override fun completeRefresh() {
        super.completeRefresh()
        onRefresh()
    }

    /**
     * Uses the contest held by the item rather than the separate contest parameter.
     */
    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        activity?.let { ContestHelper.joinContest(contestItem.contest, it) }
    }

    override fun onContestOverflowClicked(contest: Contest) {
        val contestActionsBottomSheet = ContestActionsBottomSheet.newInstance(contest, contestFeedListener)
        contestActionsBottomSheet.show(childFragmentManager, contestActionsBottomSheet.tag)
    }

    /**
     * Detaches before the base teardown while requireView() can still return the view.
     */
    override fun onDestroyView() {
        detachObservers()
        super.onDestroyView()
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        mProfileViewModel.toggleContestLike(contest)
    }

    /**
     * Wires the list, adapter callbacks, chips and observers, then requests page 1. The view model
     * must already exist from initViewModel.
     */
    override fun onViewCreated() {
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).itemAnimator = null
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
        context?.let {
            requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).addItemDecoration(EndlessScrollListener(it))
        }
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).addOnScrollListener(scrollListener)
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).layoutManager = layoutManager
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).adapter = mAdapter
        mAdapter.setMContestActionsListener(this)
        mAdapter.setMContestItemClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        // Disabling the layout turns off the pull-to-refresh gesture, so reloads come from chip
        // changes and completeRefresh instead.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false
        requireView().findViewById<ChipGroup>(ViewIds.chipGroup).showIf(contestType == ContestStatus.FEEDS)
        // A chip change sets the filter, reloads from page 1, and logs the filter name as an
        // analytics event. Unknown ids keep the previous filter but still reload.
        requireView().findViewById<ChipGroup>(ViewIds.chipGroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.chipAll -> filterType = ProfileFilter.ALL
                R.id.chipCreated -> filterType = ProfileFilter.CREATED
                R.id.chipJoined -> filterType = ProfileFilter.JOINED
            }
            onRefresh()
            try {
                val bundle = Bundle()
                bundle.putString("type", filterType.name)
                mAnalyticsHelper.logUiEvent("profile_contest_filter", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // These observers are bound to the view lifecycle, so they stop receiving updates once the
        // view is destroyed, alongside the explicit removal in detachObservers.
        mProfileViewModel.contestsLiveData.observe(viewLifecycleOwner, itemsObserver)
        mProfileViewModel.likedContestLiveData.observe(viewLifecycleOwner, itemUpdateObserver)
        mProfileViewModel.errorMessageLiveData.observe(viewLifecycleOwner, messageObserver)
        mProfileViewModel.contestLiveData.observe(viewLifecycleOwner, deleteObserver)
        // The first load runs after the observers are attached, so the first result is delivered
        // to itemsObserver.
        loadContests(1)
    }
}
