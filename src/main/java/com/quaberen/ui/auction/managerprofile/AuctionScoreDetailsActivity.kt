/*
 * Shows score items for one auction and match in a list. onCreate reads both ids from the intent
 * extras and closes the screen if either is missing. It then sets up the list with a progress
 * footer and attaches error and score observers before requesting the load. Because of that order,
 * whatever the view model publishes reaches the adapter. An error replaces the contents with one
 * item, and scores replace them and add a header.
 */
package com.quaberen.ui.auction.managerprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.auction.AuctionViewModel
import com.quaberen.ui.auction.managerprofile.score.ScoreDetailsHeaderItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem

class AuctionScoreDetailsActivity : FPMvvmActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun getScreenName(): String {
        return "Auction Score Details"
    }

    private lateinit var mAuctionViewModel: AuctionViewModel
    private var auctionId: String? = null
    private var matchId: String? = null
    /**
     * Created with the activity and shared by both observers.
     */
    private val adapter = FPAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity and built by the base class's factory.
        mAuctionViewModel = ViewModelProvider(this, mViewModelFactory)[AuctionViewModel::class.java]

        setToolbar(findViewById(R.id.toolbar), getString(R.string.score), true)
        // Swaps the toolbar's navigation icon for a close icon, but only when the drawable
        // resolves.
        ContextCompat.getDrawable(this, R.drawable.ic_close_icon)?.let {
            findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = it
        }

        auctionId = intent.extras?.getString("id", null)
        matchId = intent.extras?.getString("match_id", null)
        // The return stops all view setup and the load, so later code can count on both ids being
        // set.
        if (auctionId == null || matchId == null) {
            finish()
            return
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = FadeItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Added before any data arrives, so the list shows progress while loading.
        adapter.addScrollableFooter(ProgressItem())

        mAuctionViewModel.getLoadErrorItem().observe(this, Observer {
            // Clearing first leaves the error item as the only content.
            adapter.clear()
            adapter.addItem(it)
        })
        mAuctionViewModel.getPlayerScoreItems().observe(this, Observer {
            // Each score update clears the adapter, sets the new items, then adds the header.
            adapter.clear()
            adapter.updateDataSet(it)
            adapter.addScrollableHeader(ScoreDetailsHeaderItem())
        })

        loadPlayerScores(auctionId, matchId)
    }

    /**
     * Calls the view model only when both ids are non-null.
     */
    private fun loadPlayerScores(auctionId: String?, matchId: String?) {
        auctionId?.let { auctionIdInt ->
            matchId?.let { matchIdInt ->
                mAuctionViewModel.loadPlayerScores(auctionIdInt, matchIdInt)
            }

        }
    }

    companion object {

        /**
         * The extra keys match those read in onCreate; both ids travel as strings.
         */
        fun start(context: Context, auctionId: String, matchId: String) {
            val intent = Intent(context, AuctionScoreDetailsActivity::class.java)
            intent.putExtra("match_id", matchId)
            intent.putExtra("id", auctionId)
            context.startActivity(intent)
        }

    }
}
