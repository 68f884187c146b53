/*
 * Shows a paged list of the users who follow, or are followed by, the user named by the slug
 * extra. onCreate reads the slug and follow type from the intent or a deep link, wires the
 * RecyclerView, subscribes three observers to ProfileViewModel LiveData and requests page 1.
 * Scrolling calls loadPage for later pages; it adds a progress footer and asks the view model for
 * followers or followings, and usersObserver clears or appends the results. Tapping a follow
 * button toggles the follow through the view model, and userDataObserver updates the matching row;
 * any other tap opens that user's profile.
 */
package com.quaberen.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.User
import com.quaberen.ui.discover.banners.UserFollowersItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.ui.whenLoggedIn
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.toggleProgress
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.recyclerview.EndlessRecyclerScrollListener
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.activity_list.*
import timber.log.Timber

class UserFollowersActivity : FPMvvmActivity(), OnItemClickListener {

    /**
     * Assigned in onCreate before the scroll listener and observers are attached, so loadPage and
     * the observers can use it.
     */
    private lateinit var mUsersViewModel: ProfileViewModel
    private var userSlug = ""
    /**
     * Stays FOLLOWERS when the "type" extra cannot be read as a FollowType.
     */
    private var followType = FollowType.FOLLOWERS
    private val adapter = FPAdapter()
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Its currentPage is read by usersObserver to tell the first page's results from later ones.
     */
    private val scrollListener = object : EndlessRecyclerScrollListener(layoutManager, adapter) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            loadPage(page)
        }

    }
    /**
     * Replaces every row, and the progress footer, with the single empty-state item; loadPage
     * later sees that item and stops requesting pages.
     */
    private val emptyStateObserver = Observer<AbstractFlexibleItem<*>?> {
        it ?: return@Observer

        adapter.removeAllScrollableFooters()
        adapter.updateDataSet(listOf(it))
    }

    /**
     * Hides the progress shown by onItemClick, then looks up the row with a fresh item built from
     * the returned user. Whether a row matches depends on UserFollowersItem's equality; -1 means
     * no row matches and the list is left as is.
     */
    private val userDataObserver = Observer<User?> {
        try {
            this@UserFollowersActivity.toggleProgress(false)
            it ?: return@Observer

            val item = UserFollowersItem(it)
            val position = adapter.getGlobalPositionOf(item)

            if (position != -1) {
                try {
                    val data = adapter.getItem(position) as UserFollowersItem
                    // Only the follow flag is copied onto the existing row, and updateItem redraws
                    // it.
                    data.user.isCurrentUserFollowing = it.isCurrentUserFollowing
                    adapter.updateItem(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For page 1 the adapter is cleared, which drops the old rows and the footer. For later pages
     * only the footer is removed, and the new items go after the existing main items.
     */
    private val usersObserver = Observer<List<AbstractFlexibleItem<*>>?> {
        it ?: return@Observer

        if (scrollListener.currentPage == 1) {
            adapter.clear()
        } else {
            adapter.removeAllScrollableFooters()
        }
        adapter.addItems(adapter.mainItemCount, it)
    }

    override fun getLayoutId() = R.layout.activity_list

    override fun getScreenName() = "User Followers"

    /**
     * After page 1, loading stops when the user-row count isn't a multiple of 20 or an empty-state
     * item is shown. In either case the footer is removed and no request is made. For example, 47
     * rows gives 7 and stops, while 40 rows gives 0 and the next page is requested.
     */
    private fun loadPage(pageNumber: Int) {
        if (pageNumber != 1) {
            // A page with fewer than 20 users means there is nothing more to load
            val lastPageFollowedCount = adapter.getItemCountOfTypes(R.layout.item_user_vertical) % 20
            Timber.e("-> $lastPageFollowedCount")
            if (lastPageFollowedCount != 0) {
                adapter.removeAllScrollableFooters()
                return
            } else if (adapter.getItemCountOfTypes(R.layout.item_empty_state) > 0) {
                adapter.removeAllScrollableFooters()
                return
            }
        }

        // The footer stays until usersObserver or emptyStateObserver removes it when results
        // arrive.
        adapter.addScrollableFooter(ProgressItem())
        when (followType) {
            FollowType.FOLLOWERS -> {
                mUsersViewModel.loadFollowers(userSlug, pageNumber)
            }
            FollowType.FOLLOWING -> {
                mUsersViewModel.loadFollowings(userSlug, pageNumber)
            }
        }
    }

    /**
     * Each group has its own try, so a failure while detaching the listeners does not skip
     * removing the LiveData observers. Runs from both onBackPressed and onDestroy.
     */
    private fun detachObservers() {
        try {
            recyclerView.removeOnScrollListener(scrollListener)
            adapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mUsersViewModel.usersLiveData.removeObserver(usersObserver)
            mUsersViewModel.emptyStateLiveData.removeObserver(emptyStateObserver)
            mUsersViewModel.userDataLiveData.removeObserver(userDataObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is UserFollowersItem) {
            // The progress shown here is hidden when userDataObserver receives the updated user.
            if ((view?.id == R.id.buttonFollow || view?.id == R.id.buttonUnFollow)) {
                whenLoggedIn(40) {
                    toggleProgress(true)
                    mUsersViewModel.toggleFollow(item.user)
                }
            } else {
                // Any other tap on a user row opens that user's profile by slug.
                UserProfileActivity.start(this, item.user.slug)
            }
        }
        return false
    }

    override fun onBackPressed() {
        try {
            detachObservers()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing slug ends the activity before the view model, list or observers are set up.
        userSlug = intent.extras?.getString("slug", null) ?: return finish()
        mUsersViewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileViewModel::class.java)

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val deepLinkUri = intent.extras?.getString("deep_link_uri")
            // Keeps the text after the first '/'. "u/followings" yields "followings" and selects
            // FOLLOWING. With no '/', indexOf returns -1, so the whole string is kept. Any other
            // value, or a missing uri, selects FOLLOWERS.
            val tempUri = deepLinkUri?.substring(deepLinkUri.indexOf('/') + 1)
            followType = when (tempUri) {
                "followings" -> FollowType.FOLLOWING
                else -> FollowType.FOLLOWERS
            }
        } else {
            try {
                // The cast throws when "type" is absent; the exception is caught and followType
                // keeps its default.
                followType = intent.extras?.get("type") as FollowType
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null or empty name picks the plain title; otherwise the name is formatted into it.
        val user = intent.extras?.getString("user", "")
        val title = when (followType) {
            FollowType.FOLLOWERS -> {
                when {
                    user.isNullOrEmpty() -> getString(R.string.followers)
                    else -> getString(R.string.followers_, user)
                }
            }
            FollowType.FOLLOWING -> {
                when {
                    user.isNullOrEmpty() -> getString(R.string.followings)
                    else -> getString(R.string.followings_, user)
                }
            }
        }

        setToolbar(toolbar, title, true)
        // The list can't be refreshed by pulling; rows change only through paging and follow
        // updates.
        swipeRefreshLayout.isEnabled = false
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.addItemDecoration(VerticalDividerItemDecoration(this))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Routes row clicks to onItemClick.
        adapter.addListener(this)

        mUsersViewModel.usersLiveData.observe(this, usersObserver)
        mUsersViewModel.emptyStateLiveData.observe(this, emptyStateObserver)
        mUsersViewModel.userDataLiveData.observe(this, userDataObserver)

        // Page 1 skips loadPage's stop checks, and its results replace whatever the adapter holds.
        loadPage(1)
    }

    override fun onDestroy() {
        try {
            detachObservers()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The enum is stored as a Serializable extra, which onCreate reads back with get("type");
         * a null user leads to the plain title.
         */
        fun start(context: Context, slug: String, user: String?, followType: FollowType) {
            Intent(context, UserFollowersActivity::class.java).also {
                it.putExtra("slug", slug)
                it.putExtra("user", user)
                it.putExtra("type", followType)
                context.startActivity(it)
            }
        }
    }
}
