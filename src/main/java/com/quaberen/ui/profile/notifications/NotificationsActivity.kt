/*
 * Shows the signed-in user's notifications in a pull-to-refresh list and opens a notification's
 * action link when its row is tapped. Loading goes through ProfileViewModel: onRefresh asks it to
 * load notifications, and the itemsLiveData observer set up in onCreate replaces the adapter's
 * data set and stops the refresh spinner. When no one is logged in, the list holds a single login
 * prompt item instead.
 */
package com.quaberen.ui.profile.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.ui.profile.ProfileViewModel
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class NotificationsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    private lateinit var mUserViewModel: ProfileViewModel

    private val adapter: FPAdapter = FPAdapter(null, this)

    /**
     * Called by the swipe gesture and once at the end of onCreate; it reads mUserViewModel, so it
     * must not run before onCreate has assigned it.
     */
    override fun onRefresh() {
        if (mPreferences.isLoggedIn) {
            mUserViewModel.loadNotifications()
        } else {
            adapter.updateDataSet(listOf(LoginPromptItem(41)))
        }
    }

    /**
     * Only NotificationItem rows with a non-null actionUrl navigate; other rows, such as the login
     * prompt, do nothing. Returning false tells FlexibleAdapter not to activate the clicked item.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is NotificationItem) {
            val actionUrl = item.notification.actionUrl
            if (actionUrl != null) {
                DeepLinkDispatchActivity.launch(this, actionUrl)
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserViewModel = ViewModelProvider(this, mViewModelFactory)[ProfileViewModel::class.java]
        setToolbar(findViewById(ViewIds.toolbar), getString(R.string.notifications))
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@NotificationsActivity)
            itemAnimator = FadeItemAnimator()
            addItemDecoration(
                    FlexibleItemDecoration(
                            this@NotificationsActivity
                    ).apply {
                        withDivider(
                                R.drawable.divider_item_bg,
                                R.layout.item_notification
                        )
                    }
            )
            adapter = this@NotificationsActivity.adapter
        }
        // Null emissions are ignored; any non-null list replaces the whole data set rather than
        // being merged.
        mUserViewModel.itemsLiveData.observe(this, Observer {
            it ?: return@Observer
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            adapter.updateDataSet(it)
        })
        // Starts the first load when the screen opens; its result reaches the observer registered
        // just above.
        onRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun getScreenName(): String {
        return "Notifications"
    }

    companion object {
        fun start(context: Context) = launch(context)

        fun launch(context: Context) {
            val intent = Intent(context, NotificationsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
