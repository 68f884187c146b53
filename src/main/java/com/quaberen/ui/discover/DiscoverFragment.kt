/*
 * Shows a discover feed in a swipe-to-refresh list and sends taps on its cards to profiles,
 * contest screens, follow toggles, contest joins, likes and banner links. The fragment holds one
 * ContestAdapter and registers itself as that adapter's contest and banner click listener, then
 * fills it from the DiscoverViewModel's LiveData streams. A refresh asks the view model to reload,
 * and the feed observer then replaces the adapter's data, removes the progress footer and stops
 * the spinner. Follow results and single-card updates come back on separate streams that patch one
 * item in place. The lateinit view model must be set by initViewModel before any refresh or click
 * reaches it.
 */
package com.quaberen.ui.discover

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.item.ContestItem
import com.quaberen.models.Banner
import com.quaberen.models.Contest
import com.quaberen.models.LoginState
import com.quaberen.models.User
import com.quaberen.ui.appupdate.AppUpdateActivity
import com.quaberen.ui.discover.banners.MatchItem
import com.quaberen.ui.discover.banners.UserVerticalItem
import com.quaberen.ui.discover.banners.ViewAllItem
import com.quaberen.ui.discover.usersuggestions.UserSuggestionsActivity
import com.quaberen.ui.matches.MatchContestActivity
import com.quaberen.ui.matches.MatchContestType
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.ui.requireLogin
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.widgets.recyclerview.listener.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_discover.*
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class DiscoverFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener,
    ContestAdapter.ContestItemClickListener,
    FPAdapter.BannerClickListener {

    private lateinit var mDiscoverViewModel: DiscoverViewModel
    /**
     * Built when the fragment is constructed, so the same adapter and its items outlive each view;
     * onDestroyView detaches the fragment from it.
     */
    private val contestAdapter: ContestAdapter = ContestAdapter(null, this, true)

    companion object {
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_discover
    override fun getScreenName(): String? =
        "Discover"

    /**
     * Only starts the load; the result arrives through the getFeedItems observer, which also
     * clears the refresh spinner.
     */
    override fun onRefresh() {
        mDiscoverViewModel.loadDiscoverFeed()
    }

    /**
     * Picks the action by the tapped item's type; other item types are ignored, and a detached
     * fragment (no context) returns at once.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val context = context ?: return false
        val item = contestAdapter.getItem(position)
        if (item is UserVerticalItem) {
            val followBundle = Bundle()
            screenName?.let { followBundle.putString("screen", it) }
            // Only the follow and unfollow buttons toggle the follow; a tap anywhere else on the
            // user card opens that user's profile.
            if (view?.id == R.id.buttonFollow || view?.id == R.id.buttonUnFollow) {
                // The progress dialog shown here is dismissed by the getUserData observer once the
                // toggle result arrives.
                requireLogin(46) {
                    progressDialog(true)
                    mDiscoverViewModel.toggleFollow(item.getUser())
                    // Analytics calls are wrapped so a logging exception cannot stop the tap's
                    // action; the same pattern repeats below.
                    try {
                        mAnalyticsHelper.logUiEvent("user_follow_click", followBundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                UserProfileActivity.start(context, item.getUser().slug)
                try {
                    mAnalyticsHelper.logUiEvent("user_follow_profile_click", followBundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (item is MatchItem) {
            val bundle = Bundle()
            // The elvis chain tries match id, then series slug, then PUBG card, and the first
            // non-null one wins. Each branch ends with a Unit value, so a later branch never also
            // runs. For example, a card with no match id but a series slug opens the series screen
            // and logs type "series". If none is present, nothing opens.
            item.getMatch()?.id?.let {
                bundle.putString("type", "match")
                MatchContestActivity.launcher.start(context, it.toString(), MatchContestType.MATCH)
                try {
                    mAnalyticsHelper.logUiEvent("discover_contest_banner", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } ?: item.getSeries()?.slug?.let {
                bundle.putString("type", "series")
                MatchContestActivity.launcher.start(context, it, MatchContestType.SERIES)
                try {
                    mAnalyticsHelper.logUiEvent("discover_contest_banner", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } ?: item.getPubgCard()?.let {
                bundle.putString("type", "pubg")
                // The PUBG screen is started with an empty id and picks only by its contest type.
                MatchContestActivity.launcher.start(context, "", MatchContestType.PUBG)
                try {
                    mAnalyticsHelper.logUiEvent("discover_contest_banner", bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (item is ViewAllItem) {
            UserSuggestionsActivity.start(context)
            try {
                mAnalyticsHelper.logUiEvent("user_follow_show_all")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun initViewModel() {
        mDiscoverViewModel = ViewModelProvider(this, mViewModelFactory)[DiscoverViewModel::class.java]
    }

    /**
     * Joins the contest held by the tapped item, and only while the fragment is attached to an
     * activity.
     */
    override fun joinTeam(position: Int, contestItem: ContestItem, contest: Contest) {
        activity?.let { ContestHelper.joinContest(contestItem.contest, it) }
    }

    override fun onBannerClicked(banner: Banner) {
        val bundle = Bundle()
        bundle.putString("url", banner.url)
        // The update_app action opens the update screen only when extraInfo and its download link
        // both exist. The HTML message is preferred over the plain one.
        if ("update_app" == banner.action) {
            context?.let { safeContext ->
                banner.extraInfo?.let {
                    it.appDownloadLink?.let { appDownloadLink ->
                        AppUpdateActivity.launcher.start(
                            safeContext,
                            appDownloadLink,
                            false,
                            it.messageHtml ?: it.message,
                            it.fallback
                        )
                    }
                }
            }
            try {
                mAnalyticsHelper.logUiEvent("discover_banner", bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The early return keeps update banners out of the deep-link dispatch, so each banner
            // click is logged once.
            return
        }
        context?.let {
            DeepLinkDispatchActivity.launcher.launch(it, banner.url)
        }
        try {
            mAnalyticsHelper.logUiEvent("discover_banner", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Detaches this fragment from the longer-lived adapter before the view is torn down.
     */
    override fun onDestroyView() {
        contestAdapter.removeListener(this)
        super.onDestroyView()
    }

    override fun onLikeClicked(position: Int, contest: Contest) {
        mDiscoverViewModel.toggleContestLike(contest)
    }

    /**
     * After a login or logout the feed is reloaded, because its contents can depend on the user.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        onRefresh()
    }

    override fun onViewCreated() {

        // With no item animator, in-place updates from updateItem redraw without change
        // animations.
        recyclerView.itemAnimator = null
        context?.let {
            recyclerView.addItemDecoration(
                DividerItemDecoration(it)
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = contestAdapter
        // The loading footer stays until the first feed list arrives; the feed observer removes
        // it.
        contestAdapter.addScrollableFooter(ProgressItem())
        contestAdapter.mContestItemClickListener = this
        contestAdapter.mBannerClickListener = this
        swipeRefreshLayout.setOnRefreshListener(this)
        mDiscoverViewModel.getFeedItems().observe(viewLifecycleOwner, object : Observer<List<AbstractFlexibleItem<*>>> {
            override fun onChanged(list: List<AbstractFlexibleItem<*>>?) {
                // Each emission replaces the whole data set rather than merging with it.
                contestAdapter.updateDataSet(list)
                contestAdapter.removeAllScrollableFooters()
                swipeRefreshLayout.isRefreshing = false
            }
        })

        mDiscoverViewModel.getUserData().observe(viewLifecycleOwner, object : Observer<User?> {
            override fun onChanged(new: User?) {
                // Dismissed before the null check, so a failed toggle that posts null still closes
                // the dialog.
                progressDialog(false)
                if (new == null) return
                val userItem = UserVerticalItem(new)
                // The lookup uses a freshly built UserVerticalItem, so the match depends on that
                // item's equality rule rather than on object identity; NO_POSITION means the user
                // is not on screen and nothing changes.
                val i: Int = contestAdapter.getGlobalPositionOf(userItem)
                if (i != RecyclerView.NO_POSITION) {
                    try {
                        // If an equal item of another type sits at that position, the cast throws
                        // and is caught. Otherwise the follow flag is copied onto the displayed
                        // item, which is then redrawn.
                        val uvi = contestAdapter.getItem(i) as UserVerticalItem
                        uvi.getUser().isCurrentUserFollowing = new.isCurrentUserFollowing
                        contestAdapter.updateItem(uvi)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
        // Runs after the feed and user observers are registered, so their first results are
        // delivered to them.
        onRefresh()

        mDiscoverViewModel.getItemData().observe(viewLifecycleOwner, object : Observer<AbstractFlexibleItem<*>?> {
            override fun onChanged(card: AbstractFlexibleItem<*>?) {
                try {
                    // A null card returns from onChanged without touching the adapter.
                    contestAdapter.updateItem(card ?: return)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        mDiscoverViewModel.getMessageData().observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(message: String) {
                // Each message the view model posts is shown as a snackbar.
                showSnackBar(message)
            }

        })
    }
}
