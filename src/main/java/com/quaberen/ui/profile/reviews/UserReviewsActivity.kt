/*
 * Lists reviews for one user named by a slug passed in the starting intent. start puts the slug
 * under the "slug" extra; onCreate reads it back, builds the list, observes
 * ProfileViewModel.relationsLiveData and asks for reviews through loadReviews. Each emitted list
 * replaces the adapter contents and ends the pull-to-refresh spinner, and a swipe repeats the
 * request with the same slug.
 */
package com.quaberen.ui.profile.reviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.Toolbar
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
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class UserReviewsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts with a single ProgressItem so a loading row shows until the first emitted list
     * replaces it.
     */
    private val adapter = FPAdapter(arrayListOf<AbstractFlexibleItem<*>>(ProgressItem()), null)
    private var userSlug: String? = null
    private lateinit var mUserViewModel: ProfileViewModel

    companion object {
        /** The companion under the name Java callers read it by. */
        @JvmField
        val companion: Companion = this

        fun start(context: Context, userSlug: String) {
            val i = Intent(context, UserReviewsActivity::class.java)
            // The key must match the one onCreate reads, or the screen closes at once.
            i.putExtra("slug", userSlug)
            context.startActivity(i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun getScreenName(): String {
        return "User Reviews"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything touches mUserViewModel, which is lateinit.
        mUserViewModel = ViewModelProvider(this, mViewModelFactory)[ProfileViewModel::class.java]
        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.reviews))
        userSlug = intent?.extras?.getString("slug")
        // A missing or empty slug closes the screen; the early return skips list setup, the
        // observer and the first fetch.
        if (userSlug.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        val decoration = FlexibleItemDecoration(this)
        decoration.withDivider(R.drawable.divider_item_bg)
        // Dividers go between rows only, none after the last.
        decoration.withDrawDividerOnLastItem(false)
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(decoration)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // Observing with this activity as owner stops updates once it is destroyed.
        mUserViewModel.relationsLiveData.observe(this, Observer<List<AbstractFlexibleItem<*>>> {
            adapter.updateDataSet(it)
            findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        })

        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        fetchReviews()
    }

    private fun fetchReviews() {
        // Past the check in onCreate userSlug is non-empty, so the first load and each refresh use
        // the same slug.
        userSlug?.let {
            mUserViewModel.loadReviews(it)
        }
    }

    override fun onRefresh() {
        fetchReviews()
    }
}
