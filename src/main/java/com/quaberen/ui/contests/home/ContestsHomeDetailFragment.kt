/*
 * Shows a paged, filterable home feed of contests, games, banners and user suggestions in a
 * three-column grid, and routes taps on those rows to other screens. A page request goes through
 * loadContests to the view model, and results come back through LiveData observers. Those
 * observers clear the adapter on page 1 and otherwise append, and they remove the progress footer.
 * The endless scroll listener asks for later pages, while swipe-to-refresh, login changes and
 * filter changes restart from page 1. The adapter, the grid layout manager and the scroll listener
 * are shared fields, so the listener's current page decides whether a delivery replaces or extends
 * the list.
 */
package com.quaberen.ui.contests.home

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.detail.ContestFilterAdapter
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.contest.item.ContestItem
import com.quaberen.contest.item.GameItem
import com.quaberen.contest.item.ViewAllGamesItem
import com.quaberen.data.Resource
import com.quaberen.models.Banner
import com.quaberen.models.Contest
import com.quaberen.models.Filter
import com.quaberen.models.LoginState
import com.quaberen.models.User
import com.quaberen.ui.appupdate.AppUpdateActivity
import com.quaberen.ui.contests.games.AllGamesActivity
import com.quaberen.ui.contests.home.items.EmptyContestItem
import com.quaberen.ui.contests.home.items.UserSuggestionOnHomeItem
import com.quaberen.ui.groups.search.SearchActivity
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.leaderboards.LeaderBoardsActivity
import com.quaberen.ui.payments.balance.MyBalanceActivity
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.profile.referandearn.ReferAndEarnActivity
import com.quaberen.ui.profile.referandearn.items.ReferAndEarnItem
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.requireLogin
import com.quaberen.utils.ui.startActivity
import com.quaberen.utils.widgets.recyclerview.EndlessRecyclerScrollListener
import com.quaberen.utils.widgets.recyclerview.listener.EndlessScrollListener
import kotlinx.android.synthetic.main.fragment_home.*
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

class ContestsHomeDetailFragment : FPMvvmFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    FlexibleAdapter.OnItemClickListener, ContestAdapter.ContestItemClickListener,
    FPAdapter.FollowUserFromHomeClickedListener,
    FPAdapter.BannerClickListener,
    FilterSelectionListener {

    companion object {
        /**
         * Stores the game id under "game_id"; onViewCreated reads it back and falls back to "all"
         * when it is absent.
         */
        fun newInstance(gameId: String): ContestsHomeDetailFragment {
            val fragment = ContestsHomeDetailFragment()
            val bundle = Bundle()
            bundle.putString("game_id", gameId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var contestsViewModel: ContestsViewModel

    // The first delivery of items does not scroll to the contests.
    private var skipNextUpdate = true
    /**
     * "all" marks the combined feed: only then is the toolbar shown and are game-tap analytics
     * logged.
     */
    private var gameId: String = "all"


    private var adapter: ContestAdapter = ContestAdapter(null, this, true)
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, 3)
    /**
     * Built over the same layout manager and adapter fields that the observers use, so its page
     * counter stays in step with what the list shows.
     */
    private val scrollListener: EndlessRecyclerScrollListener =
        object : EndlessRecyclerScrollListener(layoutManager, adapter) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // When the adapter holds only footers, for example only the progress row, there
                // are no main items to page after, so no request is made.
                if (adapter.itemCount == adapter.scrollableFooters.size) return
                loadContests(page)
            }
        }

    /**
     * On page 1 the adapter is cleared and rebuilt; on later pages the items go after the existing
     * main items (adapter.mainItemCount), so footers stay below them.
     */
    private val contestsObserver = Observer<List<AbstractFlexibleItem<*>>> { mainItems ->
        if (scrollListener.currentPage == 1) adapter.clear()
        adapter.removeAllScrollableFooters()
        adapter.addItems(adapter.mainItemCount, mainItems)
        swipeRefreshLayout.isRefreshing = false
        // The flag is never set back to true, so every delivery after the first one can reach the
        // scroll logic below.
        if (skipNextUpdate) {
            skipNextUpdate = false
            return@Observer
        }
        // Only a fresh page-1 result with at least one selected filter scrolls down to the first
        // contest. Appended pages leave the scroll position as it is.
        if (scrollListener.currentPage != 1) return@Observer
        if (contestsViewModel.selectedFilters.isEmpty()) return@Observer
        // The lookup runs in a later message, and the scroll is posted again on the RecyclerView,
        // so the adapter changes are applied before the view scrolls to the item with a 20px
        // offset.
        Handler().post {
            val position = adapter.currentItems.indexOfFirst { item ->
                item is ContestItem
            }
            if (position == -1) return@post
            recyclerView.post {
                layoutManager.scrollToPositionWithOffset(position, 20)
            }
        }
    }

    /**
     * Replaces one changed row in place with a CHANGE payload, for example after a like or follow.
     * Failures are printed and the row is left as it was.
     */
    private val itemChangeObserver = Observer<AbstractFlexibleItem<*>> { item ->
        try {
            adapter.updateItem(item, Payload.CHANGE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val messageObserver = Observer<String> { message ->
        message?.let {
            showSnackBar(it)
        }
    }

    /**
     * Finds the row with a new empty-list UserSuggestionOnHomeItem, so a match depends on that
     * item's equality matching the one in the list. The returned user is passed as the payload so
     * the row can rebind only that part. A failed resource only shows its message.
     */
    private val userSuggestionObserver = Observer<Resource<User>> {
        if (it.isSuccess) {
            val position = adapter.getGlobalPositionOf(UserSuggestionOnHomeItem(emptyList()))
            if (position != -1) {
                adapter.notifyItemChanged(position, it.data)
            }
        } else {
            it.message?.let { message ->
                showSnackBar(message)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun getScreenName(): String {
        return "Contests"
    }

    override fun initViewModel() {
        contestsViewModel =
            ViewModelProvider(this, mViewModelFactory).get(ContestsViewModel::class.java)
    }

    override fun onViewCreated() {
        toolbar.setOnClickListener {
            scrollToTop()
        }
        // The null-safe fallback also covers fragments created without arguments, which then
        // behave as the combined "all" feed.
        gameId = arguments?.getString("game_id", "all") ?: "all"
        ViewUtils.setVisible(toolbar, "all" == gameId)
        setHasOptionsMenu(true)
        (activity as? HomeActivity)?.setSupportActionBar(toolbar)
        contestsViewModel.syncPubgUsers()
        adapter.setStickyHeaders(true)
            .setDisplayHeadersAtStartUp(true)
        adapter.setStickyHeaderElevation(3)
        context?.let {
            recyclerView.addItemDecoration(EndlessScrollListener(it))
        }
        // Game tiles take one of the three spans, so three fit on a row. Every other view type
        // spans the full width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = adapter.getItemViewType(position)
                return if (viewType == R.layout.item_game) {
                    1
                } else {
                    3
                }
            }
        }
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = this@ContestsHomeDetailFragment.layoutManager
            itemAnimator = null
            addOnScrollListener(scrollListener)
            // Set last, after the layout manager and scroll listener are attached.
            adapter = this@ContestsHomeDetailFragment.adapter
        }
        adapter.setMContestItemClickListener(this)
        adapter.setMBannerClickListener(this)
        adapter.setMOnFilterChipClickedListener(this)
        adapter.setMFollowUserFromHomeClickedListener(this)
        // Observers are registered before onRefresh so the page-1 result is received.
        contestsViewModel.mainItems.observe(viewLifecycleOwner, contestsObserver)
        contestsViewModel.singleItem.observe(viewLifecycleOwner, itemChangeObserver)
        contestsViewModel.headerTitle.observe(viewLifecycleOwner, messageObserver)
        contestsViewModel.userResource.observe(viewLifecycleOwner, userSuggestionObserver)
        onRefresh()
    }

    override fun scrollToTop() {
        try {
            adapter.smoothScrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A login change can alter what the feed returns, so the list is reloaded from page 1.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        onRefresh()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        val walletItem = menu.findItem(R.id.action_wallet)
        // The wallet entry appears only when the preferences allow money to be shown.
        walletItem.isVisible = mPreferences.canShowMoney()
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_wallet -> {
                context?.let {
                    MyBalanceActivity.start(it)
                }
            }
            R.id.action_leaderboard -> {
                context?.let {
                    LeaderBoardsActivity.start(it)
                }
            }
            R.id.action_search -> {
                SearchActivity::class.startActivity(requireContext())
            }
        }
        // Always returns false, even for the handled items.
        return false
    }

    /**
     * Returns the first filter-header row in the current items, or null when the feed has none.
     */
    private fun findContestHeader(): ContestFilterAdapter? {
        val items = adapter.currentItems
        for (item in items) {
            if (item is ContestFilterAdapter) return item
        }
        return null
    }

    override fun onDestroyView() {
        try {
            // Detaches the fragment from the adapter and each observer before the view is torn
            // down. Any exception is printed so that super.onDestroyView still runs.
            adapter.removeListener(this)
            contestsViewModel.mainItems.removeObserver(contestsObserver)
            contestsViewModel.singleItem.removeObserver(itemChangeObserver)
            contestsViewModel.headerTitle.removeObserver(messageObserver)
            contestsViewModel.userResource.removeObserver(userSuggestionObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Handed to the filter sheet. When the sheet is dismissed it shows the spinner, copies the
     * view model's filters into the header row so the chips match, and reloads page 1.
     */
    private val refreshListener: Dismissable = object : Dismissable {
        override fun dismiss() {
            swipeRefreshLayout.isRefreshing = true
            findContestHeader()?.let {
                it.setFilters(contestsViewModel.filters)
                adapter.updateItem(it)
            }
            onRefresh()
        }
    }

    override fun onFilterSelected(filter: Filter) {
        swipeRefreshLayout.isRefreshing = true
        // The filter change runs off the main thread. The reload is posted back to the UI thread
        // only while the fragment still has an activity.
        AsyncTask.execute {
            // A filter with id -1762 clears every filter; any other filter is toggled on or off.
            if (filter.id == -1762) {
                contestsViewModel.clearFilters()
            } else {
                contestsViewModel.toggleFilter(filter)
            }
            activity?.runOnUiThread {
                onRefresh()
            }
        }
    }

    override fun onRefresh() {
        // Resetting first puts the listener back on page 1, so the next delivery clears the
        // adapter instead of appending.
        scrollListener.reset()
        loadContests(1)
    }

    fun loadContests(page: Int) {
        // Later pages are requested only while the number of overall contest rows is a multiple of
        // 20 and no empty-state row is present. For example, 40 rows continue to page 3, while 37
        // rows stop and drop the footer. Zero rows pass the modulo check, so the empty-state
        // checks decide that case.
        if (page != 1) {
            val count = adapter.getItemCountOfTypes(R.layout.item_contest_overall)
            if (count % 20 != 0) {
                adapter.removeAllScrollableFooters()
                return
            }
            if (adapter.getItemCountOfTypes(R.layout.item_contest_empty) > 0) {
                adapter.removeAllScrollableFooters()
                return
            }
            if (adapter.getItemCountOfTypes(R.layout.item_empty_state) > 0) {
                adapter.removeAllScrollableFooters()
                return
            }
        }
        // Inside the handler message, the footer update is queued on the RecyclerView, so the view
        // model request starts before the old empty-state rows are swapped for the progress
        // footer.
        Handler().post {
            recyclerView.post {
                try {
                    adapter.removeItemsOfType(R.layout.item_empty_state, R.layout.item_empty_state)
                    adapter.addScrollableFooter(ProgressItem())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            contestsViewModel.loadHomeContests(gameId, page)
        }
    }

    override fun followUser(view: View, user: User) {
        val params = Bundle()
        params.putString("screen", screenName)
        // The follow and unfollow buttons toggle the follow only after the login check, using
        // request code 46. Any other view in the row opens the user's profile instead.
        if (view?.id == R.id.buttonFollow || view?.id == R.id.buttonUnFollow) {
            requireLogin(this, 46) {
                contestsViewModel.toggleFollow(user)
                try {
                    mAnalyticsHelper.logEvent("user_follow_click", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            context?.let {
                UserProfileActivity.start(it, user.slug)
            }
            try {
                mAnalyticsHelper.logEvent("user_follow_profile_click", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        activity?.let {
            // Joins with the contest held by the item, not with the separate contest argument.
            ContestHelper.joinContest(contestItem.contest, it)
        }
    }

    /**
     * Dispatches on the type of the tapped row and on the tapped view's id. Taps on other row
     * types, or on views not listed here, do nothing, and the method always returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val clickedAny = adapter.getItem(position)
        if (clickedAny is ContestFilterAdapter) {
            if (view != null) {
                when (view.id) {
                    R.id.imageViewFilter -> {
                        val fragment = ContestFilterSheet.newInstance(refreshListener)
                        fragment.show(childFragmentManager, fragment.tag)
                    }
                }
            }
            return false
        }
        if (clickedAny is EmptyContestItem) {
            when (view?.id) {
                R.id.buttonAction1 -> {
                    // Each empty-state button opens its own link through the deep-link dispatcher.
                    // The URL can be null when the button has no link.
                    DeepLinkDispatchActivity.start(requireContext(), clickedAny.emptyContest.btnLink?.url)
                }
                R.id.buttonAction2 -> {
                    DeepLinkDispatchActivity.start(requireContext(), clickedAny.emptyContest.btn2Link?.url)
                }
            }
            return false
        }
        if (clickedAny is GameItem) {
            val context = requireContext()
            val game = clickedAny.game
            // Navigation happens before the analytics check, so a game missing from the view
            // model's list still opens; it only skips the event.
            GameContestsActivity.start(context, clickedAny.game.id, game.mainTextHtml)
            try {
                if ("all" == gameId) {
                    val index = contestsViewModel.games.indexOf(clickedAny.game)
                    if (index == -1) return false
                    // The event name carries the zero-based index, so tapping the third game logs
                    // "home_all_games_p2" with position 2.
                    val firebaseEvent = "home_all_games_p$index"
                    val eventParams = Bundle()
                    eventParams.putInt("position", index)
                    eventParams.putString("game_name", game.mainTextHtml)
                    mAnalyticsHelper.logUiEvent(
                        firebaseEvent,
                        eventParams,
                        screenName,
                        mPreferences.analyticsIncludeScreenName
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        if (clickedAny is ViewAllGamesItem) {
            if (view?.id == R.id.buttonViewAll) {
                AllGamesActivity.start(requireContext())
            }
            return false
        }
        if (clickedAny is ReferAndEarnItem) {
            Timber.e("InviteFriendHomeItem")
            if (view?.id == R.id.buttonFollow) {
                context?.let {
                    ReferAndEarnActivity.start(it)
                }
            }
            return false
        }
        return false
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        contestsViewModel.likeContest(contest)
    }

    override fun onBannerClicked(banner: Banner) {
        val params = Bundle()
        params.putString("url", banner.url)
        // An "update_app" banner opens the update screen only when there is a context, extra info
        // and a download link. It never falls through to the deep link.
        if ("update_app" == banner.action) {
            context?.let {
                banner.extraInfo?.let { extra: Banner.ExtraInfo ->
                    extra.appDownloadLink?.let { link: String ->
                        AppUpdateActivity
                            .start(
                                it,
                                link,
                                false,
                                extra.message,
                                extra.fallback
                            )
                    }
                }
            }
            try {
                mAnalyticsHelper.logEvent("discover_banner", params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // Any other banner action opens the banner URL through the deep-link dispatcher, and both
        // paths log "discover_banner" with that URL.
        context?.let {
            DeepLinkDispatchActivity.start(it, banner.url)
        }
        try {
            mAnalyticsHelper.logEvent("discover_banner", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
