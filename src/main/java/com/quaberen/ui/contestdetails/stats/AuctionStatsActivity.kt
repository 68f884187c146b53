/*
 * Shows the bid statistics of one auction as a list. onCreate reads the auction id from the
 * launching intent, wires the RecyclerView to an FPAdapter, observes AuctionViewModel's contest
 * bid items and starts the first load by calling onRefresh itself. A progress footer is visible
 * until the first non-null list arrives, when it is removed and the items replace the adapter's
 * data. The swipe gesture is disabled, but onRefresh stays registered as the refresh listener.
 */
package com.quaberen.ui.contestdetails.stats

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.auction.AuctionViewModel
import com.quaberen.ui.auction.managerprofile.score.ActivityHeaderItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.ProgressItem

class AuctionStatsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mAuctionViewModel: AuctionViewModel
    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    private val adapter: FPAdapter = FPAdapter()
    /**
     * Stays null until onCreate reads the intent, and onRefresh does nothing while it is null.
     */
    private var auctionId: String? = null

    /**
     * Reloads bids for the stored id, which must be a decimal integer string because toInt()
     * throws otherwise; for example "42" loads contest 42.
     */
    override fun onRefresh() {
        auctionId?.let {
            mAuctionViewModel.loadContestBids(it.toInt())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Initialise View Model */
        val factory = mViewModelFactory
        mAuctionViewModel = ViewModelProvider(this, factory).get(AuctionViewModel::class.java)

        val toolbar = findViewById<Toolbar>(ViewIds.TB)
        setToolbar(toolbar, getString(R.string.stats), true)
        val extras = intent?.extras
        // A missing extras bundle or a missing "id" closes the screen and returns from onCreate,
        // so no observer is registered and no load starts.
        auctionId = extras?.getString("id", null) ?: run {
            finish()
            return
        }

        val refreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.SWIPE)
        // Only the pull gesture is turned off; the same layout is still used to clear the
        // refreshing indicator when data arrives.
        refreshLayout.isEnabled = false

        /* Build List for recycler view*/
        val dividerItemDecoration = VerticalDividerItemDecoration(this)

        with(findViewById<RecyclerView>(ViewIds.RV)) {
            addItemDecoration(dividerItemDecoration)
            itemAnimator = FadeItemAnimator()
            layoutManager = LinearLayoutManager(this@AuctionStatsActivity)
            adapter = this@AuctionStatsActivity.adapter
        }
        // Header and footer go in before any data, so the progress footer shows while the first
        // load is pending.
        adapter.addScrollableHeader(ActivityHeaderItem())
        adapter.addScrollableFooter(ProgressItem())
        mAuctionViewModel.getContestBidItems().observe(this, Observer { items ->
            items ?: return@Observer
            // Null emissions are skipped above, so the progress footer is removed only once a real
            // list has arrived.
            adapter.removeAllScrollableFooters()
            adapter.updateDataSet(items)
            val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.SWIPE)
            swipeRefreshLayout.isRefreshing = false
        })
        findViewById<SwipeRefreshLayout>(ViewIds.SWIPE).setOnRefreshListener(this)
        // Runs after the observer is registered, so the loaded bids reach the adapter through it.
        onRefresh()
    }

    override fun getScreenName(): String {
        return "Auction Statistics"
    }
}
