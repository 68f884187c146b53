/*
 * Lists suggested users from DiscoverViewModel in a vertical list with pull-to-refresh. onCreate
 * wires the list, the click and refresh listeners and two LiveData observers, then starts the
 * first load. Each suggestions update replaces the whole data set and stops the refresh spinner.
 * Each user update closes the loading dialog and copies the new following flag onto the matching
 * row. A tap on a follow or unfollow button shows the loading dialog and toggles the follow; any
 * other tap opens that user's profile.
 */
package com.quaberen.ui.discover.usersuggestions

import android.content.Context
import android.content.Intent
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
import com.quaberen.models.User
import com.quaberen.ui.discover.DiscoverViewModel
import com.quaberen.ui.discover.banners.UserVerticalItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter

class UserSuggestionsActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var mDiscoverViewModel: DiscoverViewModel
    private val adapter: FPAdapter = FPAdapter()

    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, UserSuggestionsActivity::class.java)
            context.startActivity(intent)
        }

        // An alias for launch.
        fun start(context: Context) = launch(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun getScreenName() = "All User Suggestions"

    override fun onRefresh() {
        // Also called at the end of onCreate for the initial load, so pull-to-refresh and first
        // load take the same path.
        mDiscoverViewModel.loadSuggestedUsers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity through the base class's mViewModelFactory, so the view model
        // and its LiveData outlive configuration changes.
        mDiscoverViewModel = ViewModelProvider(this, mViewModelFactory).get(DiscoverViewModel::class.java)

        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.suggestions))

        findViewById<RecyclerView>(ViewIds.recyclerView).run {
            itemAnimator = FadeItemAnimator()
            addItemDecoration(VerticalDividerItemDecoration(this@UserSuggestionsActivity))
            layoutManager = LinearLayoutManager(this@UserSuggestionsActivity)
            // The qualified receiver is needed because a plain `adapter` inside run would mean
            // RecyclerView.adapter.
            adapter = this@UserSuggestionsActivity.adapter
        }
        adapter.addListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)


        mDiscoverViewModel.getSuggestionsData().observe(this, Observer {
            adapter.updateDataSet(it)
            // Clears the spinner after both a pull and the initial load.
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        })

        mDiscoverViewModel.getUserData().observe(this, Observer<User> { user ->
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.setLoading(this@UserSuggestionsActivity, false)
            val profileItem = UserVerticalItem(user)
            // A fresh UserVerticalItem serves as the lookup key, matched through that item's
            // equals. The result is -1 when the user is not in the list, and then nothing changes.
            val index = adapter.getGlobalPositionOf(profileItem)
            if (index != -1) {
                try {
                    val uiItem = adapter.getItem(index) as UserVerticalItem
                    // Only the following flag is copied onto the row's existing user, and
                    // updateItem then re-binds that row.
                    uiItem.user.isCurrentUserFollowing = user.isCurrentUserFollowing
                    adapter.updateItem(uiItem)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }
        })

        // Runs after both observers are registered, so the first result reaches the adapter.
        onRefresh()
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        return if (item is UserVerticalItem) {
            // The clicked view's id separates a tap on a follow or unfollow button from a tap on
            // the rest of the row.
            if (view?.id == R.id.buttonFollow || view?.id == R.id.buttonUnFollow) {
                ProgressHelper.LoadingDialogs.ProgressDialogHelper.setLoading(this, true)
                mDiscoverViewModel.toggleFollow(item.user)
                false
            } else {
                // Every branch returns false, so the adapter never activates the tapped row.
                UserProfileActivity.Launcher.start(this, item.user.slug)
                false
            }
        } else {
            false
        }
    }
}
