/*
 * Shows a pull-to-refresh list of contests of one type, taken from the "type" extra or forced to
 * "my-contests" by a matching deep link; with no type the activity finishes at once. Loading goes
 * through ContestsViewModel.loadContestsByType, whose mainItems LiveData replaces the adapter's
 * data and stops the refresh spinner, while toolbarTitle overrides the toolbar title. Item taps
 * open contest details, team selection or a user profile, and like and join taps go to the view
 * model and ContestHelper. Listeners and observers are removed on back press and again in
 * onDestroy.
 */
package com.quaberen.ui.discover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.contest.item.ContestItem
import com.quaberen.mycontests.MyContestItem
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.teams.selectteam.SelectTeamActivity
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.widgets.recyclerview.listener.EndlessScrollListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class DiscoverContestsActivity : FPMvvmActivity(), ContestAdapter.ContestItemClickListener, FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned first thing in onCreate, before the early finish, so the cleanup in onDestroy can
     * always reach it.
     */
    private lateinit var mContestViewModel: ContestsViewModel

    override fun getLayoutId(): Int =
        R.layout.activity_list

    override fun getScreenName(): String =
        "Discover Contests"

    /**
     * Stays null until onCreate reads the extras; onRefresh loads nothing while it is null.
     */
    private var contestType: String? = null
    /**
     * Starts with a single ProgressItem, which remains until the first mainItems emission replaces
     * the whole data set.
     */
    private val adapter = ContestAdapter(listOf(ProgressItem()), this, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = mViewModelFactory
        // Scoping the view model to this activity keeps the same instance across configuration
        // changes.
        mContestViewModel = ViewModelProvider(this, factory)[ContestsViewModel::class.java]
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        val title = getString(R.string.contests)
        setToolbar(toolbar, title)
        val extras = intent.extras
        contestType = extras?.getString("type", null)
        val deepLinkUri: String? = intent.extras?.getString("deep_link_uri", null)
        // The my-contests deep link overrides the type passed in the extras
        if (deepLinkUri != null && (("https://www.sports.example/my-contests" == deepLinkUri) || "https://www.sports.example/my-contests/" == deepLinkUri)) {
            contestType = "my-contests"
        }
        // With no type there is nothing to load, and returning here leaves the list, listeners and
        // observers unset.
        if (contestType == null) {
            finish()
            return
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        // With no animator, each full data-set replacement redraws at once instead of animating.
        findViewById<RecyclerView>(ViewIds.recyclerView).itemAnimator = null
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(EndlessScrollListener(this))
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        adapter.setMContestItemClickListener(this)
        mContestViewModel.mainItems.observe(this, contestsObserver)
        mContestViewModel.toolbarTitle.observe(this, Observer<String> { tittle ->
            findViewById<Toolbar>(ViewIds.toolbar).title = tittle
        })
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        // Loads the first page directly; the observer clears the spinner whether the load came
        // from here or from a swipe.
        onRefresh()
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        mContestViewModel.likeContest(contest)
    }

    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        ContestHelper.joinContest(contestItem.contest, this)
    }

    /**
     * Property initializers run in the constructor, so this is ready before onCreate even though
     * it is declared below it.
     */
    private val contestsObserver = object : Observer<List<AbstractFlexibleItem<*>>> {
        override fun onChanged(items: List<AbstractFlexibleItem<*>>) {
            adapter.updateDataSet(items)
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        }
    }

    override fun onRefresh() {
        contestType?.let { type ->
            mContestViewModel.loadContestsByType(type)
        }
    }

    /**
     * Detaches the adapter listener and the mainItems observers before leaving; any exception is
     * printed and ignored so back navigation still happens.
     */
    override fun onBackPressed() {
        try {
            adapter.removeListener(this)
            mContestViewModel.mainItems.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    /**
     * Repeats the back-press cleanup for exits that do not go through onBackPressed, such as the
     * early finish in onCreate.
     */
    override fun onDestroy() {
        try {
            adapter.removeListener(this)
            mContestViewModel.mainItems.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Returns false on every path.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is ContestItem) {
            // A contest without an id is ignored and nothing opens.
            val contestId: Int = item.contest.id ?: return false
            // A tap on the entry-fee button opens team selection instead of the contest details.
            if (view?.id == R.id.buttonEntryFee) {
                SelectTeamActivity.start(this, contestId, null, true)
                return false
            }
            ContestDetailsOverviewActivity.start(this, contestId)
        } else if (item is MyContestItem) {
            val contestId: Int = item.contest.id ?: return false
            if (view?.id == R.id.buttonEntryFee) {
                SelectTeamActivity.start(this, contestId, null, true)
                return false
            }
            // On a user tap, the profile opens only when both the contest's user and its slug are
            // non-null; otherwise nothing opens.
            if (view?.id == R.id.textViewUser) {
                val user = item.contest.user
                user?.slug?.let { UserProfileActivity.start(this, it) }
                return false
            }
            ContestDetailsOverviewActivity.start(this, contestId)
        }
        return false
    }
}
