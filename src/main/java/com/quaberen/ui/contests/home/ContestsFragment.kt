/*
 * Shows a strip of contest types above a list of contests for the selected type, both fed by
 * ContestsViewModel LiveData. Tapping a type saves its position in preferences and asks the view
 * model for that type's contests. Pull-to-refresh reloads both the home headers and the current
 * list. Observers rebuild the scrollable headers, replace the list only when the delivered state
 * matches the selected type, and patch single changed items. onViewCreated uses
 * mContestsViewModel, so initViewModel must run before it.
 */
package com.quaberen.ui.contests.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.contest.item.ContestItem
import com.quaberen.models.Banner
import com.quaberen.models.Contest
import com.quaberen.ui.appupdate.AppUpdateActivity
import com.quaberen.ui.contests.create.items.MatchItem
import com.quaberen.ui.contests.create.items.SeriesItem
import com.quaberen.ui.contests.home.items.ContestTypeItem
import com.quaberen.ui.groups.search.SearchActivity
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.leaderboards.LeaderBoardsActivity
import com.quaberen.ui.matches.MatchContestActivity
import com.quaberen.ui.matches.MatchContestType
import com.quaberen.ui.payments.balance.MyBalanceActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.ui.startActivity
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.fragment_home.*

class ContestsFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener, ContestAdapter.ContestItemClickListener, FPAdapter.BannerClickListener {
    private lateinit var mContestsViewModel: ContestsViewModel
    private var contestAdapter: ContestAdapter? = null
    // Index into contestTypes, restored from preferences in onViewCreated; loadContests indexes
    // with it, so it must stay within 0 until contestTypes.size.
    private var selectedPosition = 0
    // List order defines the positions saved in preferences, so reordering changes which type a
    // stored position restores.
    private val contestTypes = listOf(
            ContestTypeItem(ContestType.DAILY_CONTEST),
            ContestTypeItem(ContestType.CHAMPIONSHIP_CONTEST),
            ContestTypeItem(ContestType.AUCTION_CONTEST),
            ContestTypeItem(ContestType.DAILY_FOOTBALL_CONTEST),
            ContestTypeItem(ContestType.FREE_FIRE_CONTEST),
            ContestTypeItem(ContestType.CALL_OF_DUTY_CONTEST)
    )
    private val typeSelectionListener = object : FlexibleAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int): Boolean {
            // Tapping the type that is already selected returns false and skips the reload.
            return if (position != selectedPosition) {
                applySelection(position)
                true
            } else {
                false
            }
        }
    }
    private var mContestTypeAdapter = FlexibleAdapter(contestTypes, typeSelectionListener)

    companion object {
        fun newInstance() = ContestsFragment()
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun getScreenName() = "Contests"

    // Example: with 0 selected and a tap on 2, rows 2 and 0 both redraw, AUCTION_CONTEST contests
    // load without refresh, and 2 is persisted.
    private fun applySelection(position: Int) {
        val previousSelectedPosition = selectedPosition
        selectedPosition = position
        // The strip adapter is in single selection mode (set in onViewCreated), so one position
        // stays selected; both the new and the old row are notified so their highlight redraws.
        mContestTypeAdapter.toggleSelection(position)
        mContestTypeAdapter.notifyItemChanged(selectedPosition)
        mContestTypeAdapter.notifyItemChanged(previousSelectedPosition)
        loadContests(false)
        mPreferences.setSelectedContestTypePosition(position)
    }

    // Also called at the end of onViewCreated, so the first load goes through here with
    // isRefreshed set to true.
    override fun onRefresh() {
        mContestsViewModel.loadHome()
        loadContests(true)
    }

    // Only MatchItem and SeriesItem open a screen, and the click is never consumed.
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = contestAdapter?.getItem(position)
        if (item is MatchItem) {
            item.match.id?.also { MatchContestActivity.start(requireContext(), it.toString(), MatchContestType.MATCH) }
        } else if (item is SeriesItem) {
            // Reads the strip adapter's own selection rather than the field; series items under
            // types other than auction or championship do nothing.
            val selectedPosition = mContestTypeAdapter.selectedPositions[0]
            val contestTypeItem = contestTypes[selectedPosition]
            if (contestTypeItem.contestType == ContestType.AUCTION_CONTEST) {
                MatchContestActivity.start(requireContext(), item.series.slug, MatchContestType.SERIES, "auction")
            } else if (contestTypeItem.contestType == ContestType.CHAMPIONSHIP_CONTEST) {
                MatchContestActivity.start(requireContext(), item.series.slug, MatchContestType.SERIES, "championship")
            }
        }
        return false
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_leaderboard -> context?.also { LeaderBoardsActivity.start(it) }
            R.id.action_wallet -> context?.also { MyBalanceActivity.start(it) }
            R.id.action_search -> startActivity(SearchActivity::class, requireContext())
        }
        // Returns false even for handled items.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        // The wallet action stays hidden unless the wallet preference is enabled.
        menu.findItem(R.id.action_wallet).isVisible = mPreferences.isWalletEnabled()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun initViewModel() {
        mContestsViewModel = ViewModelProvider(this, mViewModelFactory)[ContestsViewModel::class.java]
    }

    override fun onDestroyView() {
        // Any exception is printed and swallowed so super.onDestroyView still runs.
        try {
            contestAdapter?.removeListener(this)
            mContestsViewModel.mainItems.removeObserver(headersObserver)
            mContestsViewModel.singleItem.removeObserver(itemChangedObserver)
            mContestsViewModel.headerTitle.removeObserver(messageObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    // Joins using contestItem.contest, and only while the fragment is attached to an activity.
    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        activity?.also {
            ContestHelper.joinContest(contestItem.contest, it)
        }
    }

    override fun onBannerClicked(banner: Banner) {
        val params = Bundle()
        // The banner url goes into the analytics params in both branches.
        params.putString("url", banner.url)
        val action = banner.action
        // The update screen opens only when context, extraInfo and appDownloadLink are all
        // non-null; otherwise nothing opens but the event is still logged.
        if ("update_app" == action) {
            context?.let {
                banner.extraInfo?.let { extraInfo ->
                    extraInfo.appDownloadLink?.let { it1 ->
                        AppUpdateActivity.start(it, it1, false, extraInfo.message, extraInfo.fallback)
                    }
                }
            }
            try {
                mAnalyticsHelper.logUiEvent("home_banner", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // Any action other than "update_app" hands the url to the deep link dispatcher.
            context?.let { DeepLinkDispatchActivity.launch(it, banner.url) }
            try {
                mAnalyticsHelper.logUiEvent("home_banner", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        mContestsViewModel.toggleLike(contest)
    }

    override fun onViewCreated() {
        // Restored before addSelection below so the strip highlights the stored type.
        selectedPosition = mPreferences.getSelectedContestTypePosition()
        toolbar.setOnClickListener { scrollToTop() }
        setHasOptionsMenu(true)
        val activity = activity
        if (activity is HomeActivity) {
            activity.setSupportActionBar(toolbar)
        }
        recyclerViewContestType.setHasFixedSize(true)
        recyclerViewContestType.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerViewContestType.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        // single selection mode
        mContestTypeAdapter.setMode(1)
        mContestTypeAdapter.addSelection(selectedPosition)
        recyclerViewContestType.adapter = mContestTypeAdapter
        contestAdapter = ContestAdapter(null, this)
        mContestsViewModel.syncPubgUsers()
        context?.also { SpacingItemDecoration(it).also { it1 ->
            recyclerView.addItemDecoration(it1) } }
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        recyclerView.adapter = this.contestAdapter
        contestAdapter?.setMContestItemClickListener(this)
        contestAdapter?.setMBannerClickListener(this)
        // Observers are registered before onRefresh so the first results reach the views.
        mContestsViewModel.mainItems.observe(viewLifecycleOwner, headersObserver)
        mContestsViewModel.teamsState.observe(viewLifecycleOwner, contestListObserver)
        mContestsViewModel.singleItem.observe(viewLifecycleOwner, itemChangedObserver)
        mContestsViewModel.headerTitle.observe(viewLifecycleOwner, messageObserver)
        onRefresh()
    }

    // The spinner stops on every emission; a null or empty list keeps the current headers.
    private val headersObserver: Observer<List<IFlexible<*>>> = Observer {
        swipeRefreshLayout.isRefreshing = false
        if (it.isNullOrEmpty()) {
            return@Observer
        }
        // Deferred to the RecyclerView's message queue; all headers are removed, then each item is
        // re-added in order.
        recyclerView.post {
            contestAdapter?.removeAllScrollableHeaders()
            for (headerItem in it) {
                contestAdapter?.addScrollableHeader(headerItem)
            }
        }
    }

    // A state for a type other than the selected one is dropped, e.g. a late DAILY_CONTEST result
    // after switching to AUCTION_CONTEST never replaces the auction list.
    private val contestListObserver: Observer<ContestsViewModel.ContestState> = Observer {
        swipeRefreshLayout.isRefreshing = false
        if (it == null) return@Observer
        val adapterPosition = mContestTypeAdapter.selectedPositions[0]
        if (contestTypes[adapterPosition].contestType == it.contestType) {
            recyclerView.post {
                contestAdapter?.updateDataSet(it.items)
            }
        }
    }

    // isRefreshed is true from pull-to-refresh and false when the selected type changes.
    fun loadContests(isRefreshed: Boolean) {
        mContestsViewModel.loadContests(contestTypes[selectedPosition].contestType, isRefreshed)
    }

    // Rebinds one existing item with a CHANGE payload; failures are printed and ignored.
    private val itemChangedObserver: Observer<IFlexible<*>> = Observer {
        try {
            contestAdapter?.updateItem(it, Payload.CHANGE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val messageObserver: Observer<String> = Observer {
        // Null messages are skipped; any other text is shown in a snackbar.
        it?.also { msg -> showSnackBar(msg) } ?: return@Observer
    }
}
