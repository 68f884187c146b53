/*
 * Shows a paged, swipe-refreshable list of contests fed by ContestsViewModel LiveData. loadPage
 * adds a ProgressItem footer and asks the view model for a page, itemsObserver puts the published
 * items into the adapter, and the endless scroll listener calls loadPage for the pages after the
 * first. Other observers patch one item in place, show snackbar messages, and remove a contest
 * once an action result arrives. Overflow clicks open a bottom sheet whose callback loads contest
 * detail, and results from another activity rebuild one row through ContestRefreshRunnable.
 * Observers and listeners attached in onViewCreated are detached in onDestroyView.
 */
package com.quaberen.ui.contests.create.feeds

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.contest.item.ContestItem
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.ui.discover.DiscoverActivity
import com.quaberen.ui.groups.search.SearchActivity
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.ContestOverflowListener
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.ui.startActivityFromFragment
import com.quaberen.utils.widgets.recyclerview.EndlessRecyclerScrollListener
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.recyclerview.listener.EndlessScrollListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

class ContestFeedFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener,
    ContestAdapter.ContestItemClickListener,
    FlexibleAdapter.OnItemClickListener, OnContestSelectListener, ContestOverflowListener {
    private lateinit var contestsViewModel: ContestsViewModel
    /**
     * Shared with the scroll listener and with ContestRefreshRunnable, which reaches it through
     * this internal property.
     */
    internal val contestAdapter: ContestAdapter = ContestAdapter(null, this, true)
    private val layoutManager = LinearLayoutManager(context)
    override fun getLayoutId(): Int = R.layout.fragment_feed_list

    /**
     * Shows each non-null headerTitle value as a snackbar.
     */
    private val snackBarObserver = Observer<String> {
        it?.let { msg -> showSnackBar(msg) }
    }
    /**
     * Replaces one item in place with a CHANGE payload; an exception from updateItem is printed
     * and ignored.
     */
    private val itemUpdateObserver = Observer<AbstractFlexibleItem<*>?> {
        it?.let {
            try {
                contestAdapter.updateItem(it, Payload.CHANGE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Page 1 replaces the whole list, while later pages first drop the ProgressItem footer added
     * by loadPage and then append after the current main items, so footers stay last; any running
     * refresh spinner is stopped once data arrives.
     */
    private val itemsObserver = Observer<List<AbstractFlexibleItem<*>>?> {

        it ?: return@Observer
        if (scrollListener.getCurrentPage() == 1) contestAdapter.clear()
        else contestAdapter.removeAllScrollableFooters()
        contestAdapter.addItems(contestAdapter.getMainItemCount(), it)
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        return false
    }

    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {

    }

    /**
     * Uses the page count kept by EndlessRecyclerScrollListener; onRefresh resets it so the next
     * load is page 1 again.
     */
    private val scrollListener =
        object : EndlessRecyclerScrollListener(layoutManager, contestAdapter) {
            override fun onLoadMore(currentPage: Int, totalItemsCount: Int, view: RecyclerView?) {
                // An adapter that holds only footers, such as just the ProgressItem, has no
                // content to page past, so no request is made.
                if (contestAdapter.itemCount == contestAdapter.scrollableFooters.size) return
                loadPage(currentPage)
            }
        }
    /**
     * Shows a progress dialog while loading, then a message, and removes the contest carried in
     * the result model from the list.
     */
    private val resultObserver = Observer<Resource<FPModel>> {
        it ?: return@Observer

        if (it.isLoading)
            progressDialog(true)
        else {
            progressDialog(false)

            // Falls back from the model's message to the resource's message, then to a string
            // picked by isSuccess.
            val msg = it.data?.message ?: it.message
            ?: getString(if (it.isSuccess) R.string.contest_deleted else R.string.something_went_wrong)
            showSnackBar(msg)

            it.data?.let { model ->
                model.contest?.let { contest ->
                    val contestId = contest.id ?: return@Observer
                    val index = contestAdapter.currentItems.indexOfFirst { item ->
                        if (item !is ContestFeedItem) return@indexOfFirst false
                        item.contest.id == contestId
                    }
                    // No ContestFeedItem with that id means there is nothing to remove.
                    if (index == -1) return@Observer
                    try {
                        contestAdapter.removeItem(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet callback that loads the chosen contest's detail; onViewCreated sets a new
     * instance and onDestroyView clears it.
     */
    private var overflowListener: OnContestClickListener? = object : OnContestClickListener {
        override fun onContestClick(item: Contest) {
            contestsViewModel.loadContestDetail(item)
        }
    }

    private fun loadPage(page: Int) {

        // For pages after the first, a feed item count that isn't a multiple of 20, e.g. 45 (45 %
        // 20 = 5), or any empty-state item, ends paging: the footer is removed and nothing is
        // requested, while 40 items would go on to request the page.
        if (page != 1) {
            if (contestAdapter.getItemCountOfTypes(R.layout.item_contest_feed) % 20 != 0) {
                contestAdapter.removeAllScrollableFooters()
                return
            } else if (contestAdapter.getItemCountOfTypes(R.layout.item_empty_state) > 0) {
                contestAdapter.removeAllScrollableFooters()
                return
            }
        }
        // Page 1 starts from an empty list; the ProgressItem footer stays until itemsObserver
        // removes it.
        if (page == 1) contestAdapter.clear()
        contestAdapter.addScrollableFooter(ProgressItem())
        contestsViewModel.loadContestsPage(page)
    }

    /**
     * Swipe-to-refresh and the first load in onViewCreated both restart paging at page 1.
     */
    override fun onRefresh() {
        scrollListener.reset()
        loadPage(1)
    }

    /**
     * Adds one to the matching item's topic postsCount, where a null count stays null, and redraws
     * that row; a contest not in the list is ignored.
     */
    override fun onContestSelect(contest: Contest) {
        val c = contestAdapter.currentItems.firstOrNull {
            if (it !is ContestFeedItem) false
            else it.contest.id == contest.id

        } ?: return
        (c as? ContestFeedItem)?.contest?.let { it.topic?.postsCount = it.topic?.postsCount?.plus(1) }

        val position = contestAdapter.getGlobalPositionOf(c)
        if (position == -1) return
        contestAdapter.notifyItemChanged(position)
    }

    override fun initViewModel() {
        contestsViewModel =
            ViewModelProvider(this, mViewModelFactory).get(
                ContestsViewModel::class.java
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Goes on only for a RESULT_OK result with request code 217 and non-null data; the contest
        // is looked up in the view model by the returned "contest_id", where -1 means it is
        // absent.
        if (Activity.RESULT_OK != resultCode || requestCode != 217 || data == null) return
        val contestId = data.extras?.getInt("contest_id", -1) ?: -1
        if (contestId == -1) return
        val contest = contestsViewModel.getContestById(contestId) ?: return
        Timber.e("-> ${contest.topic?.descriptionHtml}")
        val index = contestAdapter.currentItems.indexOfFirst {
            if (it !is ContestFeedItem) false
            else it.contest.id == contestId
        }
        if (index == -1) return
        try {

            // Posting puts the rebuild on the RecyclerView's message queue, so it runs on the main
            // thread after the current work, using the index found above.
            val runnable = ContestRefreshRunnable(index, contest, this, contestId)
            requireView().findViewById<FPRecyclerView>(R.id.recyclerView)
                .post(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bottom sheet reports a choice through overflowListener, which is null after
     * onDestroyView.
     */
    override fun onContestOverflowClicked(contest: Contest) {
        ContestActionsBottomSheet.create(contest, overflowListener).run {
            show(this@ContestFeedFragment.childFragmentManager, this.tag)
        }

    }

    /**
     * Undoes the wiring done in onViewCreated; an exception is printed so that super.onDestroyView
     * still runs.
     */
    override fun onDestroyView() {
        try {
            contestsViewModel.mainItems.removeObserver(itemsObserver)
            contestsViewModel.singleItem.removeObserver(itemUpdateObserver)
            contestsViewModel.headerTitle.removeObserver(snackBarObserver)
            contestsViewModel.matchContestResource.removeObserver(resultObserver)
            overflowListener = null
            contestAdapter.removeListener(this)
            requireView().findViewById<FPRecyclerView>(R.id.recyclerView).layoutManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()

    }

    override fun getScreenName(): String {
        return "Feed"
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        contestsViewModel.likeContest(contest)
    }

    /**
     * Adapter listeners and observers are all attached before onRefresh starts the first page
     * load.
     */
    override fun onViewCreated() {
        overflowListener = object : OnContestClickListener {
            override fun onContestClick(item: Contest) {
                contestsViewModel.loadContestDetail(item)
            }
        }
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener {
            scrollToTop()
        }
        // Every menu item, search and discover included, returns false.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { p0 ->
                if (p0.itemId == R.id.action_search) {
                    startActivityFromFragment(SearchActivity::class, this)
                }
                if (R.id.action_discover == p0.itemId) {
                    // With no context the listener returns false and the discover screen isn't
                    // started.
                    DiscoverActivity.start(context ?: return@setOnMenuItemClickListener false)
                }
                false
            }
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .addItemDecoration(EndlessScrollListener(it))
        }
        requireView().findViewById<FPRecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = this@ContestFeedFragment.layoutManager
            itemAnimator = null
            addOnScrollListener(scrollListener)
            adapter = contestAdapter
            contestAdapter.mOnCommentPostListener = this@ContestFeedFragment
            contestAdapter.mContestItemClickListener = this@ContestFeedFragment
            contestAdapter.mContestActionsListener = this@ContestFeedFragment
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        contestsViewModel.mainItems.observe(viewLifecycleOwner, itemsObserver)
        contestsViewModel.singleItem.observe(viewLifecycleOwner, itemUpdateObserver)
        contestsViewModel.headerTitle.observe(viewLifecycleOwner, snackBarObserver)
        contestsViewModel.matchContestResource.observe(viewLifecycleOwner, resultObserver)
        onRefresh()
    }

    /**
     * Toolbar taps land here; a scroll failure is printed and ignored.
     */
    override fun scrollToTop() {
        try {
            contestAdapter.smoothScrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun create(): ContestFeedFragment = ContestFeedFragment()
    }
}
