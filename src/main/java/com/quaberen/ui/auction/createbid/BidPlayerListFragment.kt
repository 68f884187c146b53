/*
 * Shows one auction player list, picked by a numeric list type in the fragment arguments, through
 * an adapter fed by the shared auction view model. onViewCreated sets up the recycler view and a
 * sort header. It then subscribes to the player list and item-update stream for the type, plus a
 * load-error stream. applyFilter narrows the list from outside. Tapping a player's remove icon
 * opens a bid dialog, whose result returns through onBidSubmit and goes to the view model with the
 * auction id. mAdapter exists only after onViewCreated, so filtering and clicks depend on the view
 * being created first.
 */
package com.quaberen.ui.auction.createbid

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.auction.AuctionFragment
import com.quaberen.models.Player
import com.quaberen.ui.auction.createbid.player.BidSortHeaderItem
import com.quaberen.ui.auction.createbid.player.PlayerBidItem
import com.quaberen.utils.animation.CrashReporter
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter

class BidPlayerListFragment : AuctionFragment(), FlexibleAdapter.OnItemClickListener, PlaceBidDialogFragment.BidSubmitListener {

    /**
     * Read from the arguments on every access; without arguments or the key, getInt yields 0,
     * which selects the full player list.
     */
    private val listType: Int
        get() = arguments?.getInt("list_type") ?: 0

    /**
     * Also read on each access, giving 0 when absent; that 0 would then be passed to placeBid.
     */
    private val auctionId: Int
        get() = arguments?.getInt("auction_id") ?: 0

    /**
     * Created in onViewCreated and shared by every observer, the filter and the click handler.
     */
    private lateinit var mAdapter: FPAdapter

    override fun getScreenName(): String {
        return "Bid Player"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun onViewCreated() {
        // The shared list layout has a pull-to-refresh, which this screen turns off.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
        mAdapter = FPAdapter(null, this)
        val recyclerView = view?.findViewById<FPRecyclerView>(R.id.recyclerView)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(VerticalDividerItemDecoration(context))
        recyclerView?.itemAnimator = FadeItemAnimator()
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = mAdapter
        mAdapter.addScrollableHeader(BidSortHeaderItem())

        // Each list type observes its own player list and its own bid item updates
        when (listType) {
            // 0 is all players, 1 all-rounders, 2 bowlers, 3 batsmen and 4 wicket keepers. Each
            // pairs its list with a different update stream. Any other value matches no branch, so
            // only the error observer below is attached.
            0 -> {
                auctionViewModel.getAllPlayers().observe(viewLifecycleOwner, Observer {
                    // Replaces the adapter's items with the newest list.
                    mAdapter.updateDataSet(it)
                })
                auctionViewModel.getBidPlacedItem().observe(viewLifecycleOwner, Observer {
                    // Updates a single existing item in place instead of reloading the whole list.
                    mAdapter.updateItem(it)
                })
            }

            1 -> {
                auctionViewModel.getAllRounderPlayers().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateDataSet(it)
                })
                auctionViewModel.getBidItemLive().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateItem(it)
                })
            }

            2 -> {
                auctionViewModel.getBowlerPlayers().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateDataSet(it)
                })
                auctionViewModel.getBidSubmittedItem().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateItem(it)
                })
            }

            3 -> {
                auctionViewModel.getBatsmanPlayers().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateDataSet(it)
                })
                auctionViewModel.getBidFailedItem().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateItem(it)
                })
            }

            4 -> {
                auctionViewModel.getWicketKeeperPlayers().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateDataSet(it)
                })
                auctionViewModel.getBidAddedItem().observe(viewLifecycleOwner, Observer {
                    mAdapter.updateItem(it)
                })
            }
        }

        // For every list type, an error replaces the whole data set with a one-element list
        // holding the error item.
        auctionViewModel.getLoadErrorItem().observe(viewLifecycleOwner, Observer {
            mAdapter.updateDataSet(listOf(it))
        })
    }

    /**
     * If this runs before onViewCreated, reading the lateinit adapter throws; the catch reports
     * that exception along with any filtering failure.
     */
    fun applyFilter(query: String) {
        try {
            // Filters only when the query differs from the current one, so repeated calls with the
            // same text do no work; filterItems(0L) starts with no delay.
            if (mAdapter.hasNewFilter(query)) {
                mAdapter.setFilter(query)
                mAdapter.filterItems(0L)
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    /**
     * Reacts only to taps on a PlayerBidItem's remove icon; every path returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = mAdapter.getItem(position)
        if (item is PlayerBidItem) {
            // A null view has no id to match, so the tap is ignored.
            when (view?.id) {
                R.id.imageViewRemove -> {

                    // A player with bidBlock set gets no dialog.
                    if (item.player.bidBlock) return false

                    val placeBidDialogFragment = PlaceBidDialogFragment.newInstance(item.player)
                    // Registering this fragment sends the dialog's submitted amount back to
                    // onBidSubmit.
                    placeBidDialogFragment.setBidSubmitListener(this)
                    // The child fragment manager ties the dialog to this fragment.
                    placeBidDialogFragment.show(childFragmentManager, placeBidDialogFragment.tag)
                }
            }
        }

        return false
    }

    /**
     * The bid is placed only when the player has an id, together with the auction id from the
     * arguments.
     */
    override fun onBidSubmit(player: Player, biddingAmount: Int) {
        if (player != null) {
            if (player.id != null) {
                auctionViewModel.placeBid(auctionId, player, biddingAmount)
            }
        }
    }

    companion object {

        /**
         * listType and auctionId are kept in the arguments, so a fragment recreated by the system
         * comes back with both.
         */
        fun newInstance(listType: Int, auctionId: Int): BidPlayerListFragment {

            val fragment = BidPlayerListFragment()
            fragment.arguments = Bundle().apply {
                // These keys must match the ones the listType and auctionId getters read.
                putInt("list_type", listType)
                putInt("auction_id", auctionId)
            }
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
