/*
 * Screen for placing auction bids in one tournament. It reads the tournament id from the launching
 * intent and finishes at once when that id is -1. Otherwise it builds a tabbed pager of bid
 * fragments, keeps a header of bid count, bid amount and remaining budget in step with the view
 * model's Manager LiveData, and passes the search field's text to every player-list page as a
 * filter. Unsold players load once, on the first onResumeFragments. On back, the caller gets
 * RESULT_OK only when the view model holds a bid-placed item.
 */
package com.quaberen.ui.auction.createbid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TableRow
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.auction.AuctionViewModel
import com.quaberen.models.auction.Manager
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.viewpager.FragmentViewPager
import com.google.android.material.tabs.TabLayout
import java.text.MessageFormat

class CreateAuctionBidActivity : FPMvvmActivity(), TextWatcher {

    companion object {
        /**
         * The id travels as a String extra, which onCreate reads back with getString and parses;
         * the caller's onActivityResult receives request code 207.
         */
        fun start(context: Activity, tournamentId: Int) {
            val intent = Intent(context, CreateAuctionBidActivity::class.java)
            intent.putExtra("tournament_id", tournamentId.toString())
            context.startActivityForResult(intent, 207)
        }
    }

    private lateinit var mAuctionBidPagerAdapter: BidPagerAdapter
    private lateinit var mAuctionViewModel: AuctionViewModel
    /**
     * -1 stands for no usable tournament; onCreate finishes the activity while the value is still
     * -1.
     */
    private var tournamentId = -1
    /**
     * onResumeFragments runs on every resume, so this flag is what limits loadUnsoldPlayers to one
     * call per activity instance.
     */
    private var bidsLoaded = false

    private fun observeActiveBids() {
        // Each Manager emission rewrites all three header views together.
        mAuctionViewModel.getManager().observe(this, Observer<Manager> { manager ->
            val bidsInfo = manager.activeBidsInfo

            // amounts are shown in thousands
            findViewById<FPTextView>(ViewIds.textViewBids).text = bidsInfo?.activeBidCount.toString()
            // Integer division drops the remainder, so a bidAmount of 2750500 is shown as 2750
            // followed by the k string.
            findViewById<FPTextView>(ViewIds.textViewBidAmount).text = MessageFormat.format("{0}" + getString(R.string.k), bidsInfo?.let { it.bidAmount / 1000 })
            findViewById<FPTextView>(ViewIds.textViewBudget).text = MessageFormat.format("{0}" + getString(R.string.k), bidsInfo?.let { it.remainingBudget / 1000 })

        })
    }

    private fun setupViewPager() {
        mAuctionBidPagerAdapter = BidPagerAdapter(this, tournamentId)
        findViewById<FragmentViewPager>(ViewIds.viewPager).apply {
            adapter = mAuctionBidPagerAdapter
            // Setting the limit to the page count keeps every page's fragment alive instead of
            // letting the pager destroy the ones scrolled out of view.
            offscreenPageLimit = mAuctionBidPagerAdapter.count
        }.run {
            // Inside run the receiver is the pager, so the qualified this is needed to reach the
            // activity's findViewById; the tabs then follow the pager's pages.
            this@CreateAuctionBidActivity.findViewById<TabLayout>(ViewIds.ID_BIDS_TAB_LAYOUT).setupWithViewPager(this)
        }
    }

    /**
     * Sends the whole current search text to each page that is a BidPlayerListFragment; pages of
     * any other type are skipped.
     */
    override fun afterTextChanged(s: Editable?) {
        for (i in 0..mAuctionBidPagerAdapter.count) {
            when (val fragment = mAuctionBidPagerAdapter.getFragment(i)) {
                is BidPlayerListFragment -> fragment.applyFilter(s.toString())
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun getLayoutId() = R.layout.activity_create_auction_bid

    override fun getScreenName() = ScreenNames.CREATE_AUCTION_BID.value

    override fun onBackPressed() {
        try {
            // The catch lets super.onBackPressed run even when the lookup or removal throws.
            findViewById<AppCompatEditText>(ViewIds.ID_SEARCH).removeTextChangedListener(this)
            // With no bid-placed item the result is left unset, so the caller gets the default
            // result.
            if (mAuctionViewModel.getBidPlacedItem().value != null) {
                setResult(Activity.RESULT_OK)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or key both fall back to "-1", which leads to finish.
        val tournamentIdString = intent.extras?.getString("tournament_id", "-1")
        try {
            // Leaving here happens before the view model is created and before any views or
            // listeners are set up.
            if (tournamentIdString?.toInt() == -1) {
                finish()
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tournamentId = tournamentIdString?.toInt() ?: -1
        if (tournamentId == -1) {
            finish()
            return
        }
        // mViewModelFactory comes from FPMvvmActivity; the other steps of onCreate depend on this
        // view model.
        mAuctionViewModel = ViewModelProvider(this, mViewModelFactory).get(AuctionViewModel::class.java)

        setToolbar(findViewById(ViewIds.toolbar), getString(R.string.auction_block), true)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false

        setupViewPager()
        findViewById<TableRow>(ViewIds.viewBidHeader).show()
        observeActiveBids()

        // The listener is registered only after setupViewPager, because afterTextChanged reads the
        // lateinit adapter.
        findViewById<AppCompatEditText>(ViewIds.ID_SEARCH).addTextChangedListener(this)
        // Bid errors coming from the view model are shown as a snackbar.
        mAuctionViewModel.getBidErrorMessage().observe(this, Observer<String> {
            showSnackBar(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<AppCompatEditText>(ViewIds.ID_SEARCH).removeTextChangedListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        findViewById<FragmentViewPager>(ViewIds.viewPager).notifyPagerVisible()
        // The flag is set right after the call, so later resumes skip the reload.
        if (!bidsLoaded) {
            mAuctionViewModel.loadUnsoldPlayers(tournamentId)
            bidsLoaded = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
