/*
 * Shows one of three auction lists for a manager: success items, bid items or point items, chosen
 * by the "view_type" argument and fed by LiveData from auctionViewModel. onViewCreated restores
 * viewType and managerId, builds the RecyclerView with a progress footer and, except for the
 * points list, an activity header. It then observes one items stream and one error stream for the
 * chosen type. An items update replaces the data and drops the footer; an error update also drops
 * the header and shows only the error item. Tapping a ScoreItem opens the score details for
 * managerId and that item's match.
 */
package com.quaberen.ui.auction.managerprofile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.auction.AuctionFragment
import com.quaberen.ui.auction.managerprofile.score.ActivityHeaderItem
import com.quaberen.ui.auction.managerprofile.score.ScoreItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class AuctionManagerProfileFragment() : AuctionFragment(), OnItemClickListener {

    /**
     * 0 means success items, 1 bids and 2 points; any other value observes nothing, so the list
     * keeps its header and progress footer.
     */
    private var viewType: Int = 0
    /**
     * While this is null, taps on score items open nothing.
     */
    private var managerId: String? = null
    private val adapter = FPAdapter(null, this)

    override fun getLayoutId(): Int = R.layout.fragment_list_without_margin

    override fun getScreenName(): String = "Auction Manager Profile"

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is ScoreItem) {
            context?.let { ctx ->
                managerId?.let {
                    // The match id is passed as a string, since the details screen takes it in
                    // that form.
                    AuctionScoreDetailsActivity.start(
                        ctx, it, item.point.match?.id.toString()
                    )
                }
            }
        }
        // Returns false in every case, whether or not details were opened.
        return false
    }

    override fun onViewCreated() {
        // Bundle.getInt yields 0 when the key is absent, so arguments without "view_type" select
        // the success list.
        viewType = arguments?.getInt("view_type") ?: viewType
        // A value already set by create wins; the arguments are only read when the field is still
        // null, as after a system recreation.
        managerId = managerId ?: arguments?.getString("manager_id")
        // Pull-to-refresh is turned off, so the list changes only when the view model posts new
        // data.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        // Kept in a local so the points branch can remove this same instance again.
        val itemDecoration = VerticalDividerItemDecoration(context)
        val recyclerView = requireView().findViewById<FPRecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        if (viewType != 2) {
            adapter.addScrollableHeader(ActivityHeaderItem())
        }
        adapter.addScrollableFooter(ProgressItem())

        val loadError = Observer<AbstractFlexibleItem<*>> { item ->
            adapter.removeAllScrollableFooters()
            adapter.removeAllScrollableHeaders()
            adapter.updateDataSet(listOf(item))
        }
        // Only footers are removed here, so the activity header stays above the items; for type 0
        // the list becomes header followed by the success items.
        val observer = Observer<List<AbstractFlexibleItem<*>>> { items ->
            adapter.removeAllScrollableFooters()
            adapter.updateDataSet(items)
        }
        when (viewType) {
            0 -> {
                auctionViewModel.getSuccessItems().observe(viewLifecycleOwner, observer)
                auctionViewModel.getPlayerAssignedItem().observe(viewLifecycleOwner, loadError)
            }
            1 -> {
                auctionViewModel.getBidItems().observe(viewLifecycleOwner, observer)
                auctionViewModel.getBidsErrorItem().observe(viewLifecycleOwner, loadError)
            }
            2 -> {
                // the points list is shown without dividers
                recyclerView.removeItemDecoration(itemDecoration)
                auctionViewModel.getPointItems().observe(viewLifecycleOwner, observer)
                auctionViewModel.getPointsErrorItem().observe(viewLifecycleOwner, loadError)
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun create(
            viewType: Int,
            managerId: String?
        ) = AuctionManagerProfileFragment().apply {
            // These values are kept in the arguments too, so a fragment the system recreates
            // reads them back in onViewCreated.
            this.viewType = viewType
            this.managerId = managerId
            arguments = Bundle().apply {
                putInt("view_type", viewType)
                putString("manager_id", managerId)
            }
        }
    }

}
