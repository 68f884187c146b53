/*
 * Shows an auction member's squad (view type 0) or manager list (view type 1) from
 * auctionViewModel, and lets the user release a player from the squad. Tapping the remove icon on
 * a SuccessBidItem opens a confirmation dialog; confirming shows a progress dialog and calls
 * selectManager with that item and managerId. Answers come back through separate LiveData streams:
 * getSelectedManager re-binds the squad header and footer items, getSelectedPlayerItem removes the
 * released item, and the error streams show a snackbar or a single error item. Each of these
 * answer streams hides the progress dialog, so the dialog stays up from the confirm click until
 * one of them emits.
 */
package com.quaberen.ui.auction.squad

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.auction.AuctionFragment
import com.quaberen.ui.auction.squad.items.ActiveBidHeaderItem
import com.quaberen.ui.auction.squad.items.CurrentSquadFooterItem
import com.quaberen.ui.auction.squad.items.CurrentSquadHeaderItem
import com.quaberen.ui.auction.squad.items.SuccessBidItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.AlertDialogHelper
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class AuctionMemberTeamFragment() : AuctionFragment(), OnItemClickListener {

    private var viewType: Int = 0
    /**
     * Kept as Int? so the arguments are read only while it is unset; after that, reading back from
     * the arguments yields 0 if "manager_id" is absent.
     */
    private var managerId: Int? = null
    private val mAdapter = FPAdapter(null, this)

    override fun getLayoutId(): Int = R.layout.fragment_list_without_margin

    override fun getScreenName(): String = "Auction Member Team"

    override fun onItemClick(view: View?, position: Int): Boolean {
        (mAdapter.getItem(position))?.let {
            if (it is SuccessBidItem) {
                // Only a tap on the row's remove icon starts the release; a tap elsewhere on the
                // row does nothing.
                if (view != null && view.id == R.id.imageViewRemove) {
                    FPDialog.Builder()
                        .setTitle(getString(R.string.release_player))
                        .setMessage(SpannableBuilder().also { message ->
                            message.append("${getString(R.string.release_player_confirmation)} ")
                            // The player name is shown in bold; if the player or its name is null,
                            // the message is just the prompt followed by "?".
                            it.bid.player?.name?.let { name ->
                                message.appendStyled(
                                    name,
                                    SpanStyle().apply { fontStyle = SpanStyle.FontStyle.BOLD }
                                )
                            }
                            message.append("?")
                        }.build())
                        .setPositive(getString(R.string.release))
                        .setNegative(getString(R.string.cancel))
                        .callback(object : AlertDialogHelper.DialogCallback {
                            override fun onPositiveClick(which: Int) {
                                // managerId is read back from the arguments after a recreation,
                                // so the request is made and its outcome hides the dialog.
                                progressDialog(true)
                                // Here it is the tapped SuccessBidItem from the outer let, not the
                                // dialog's which argument.
                                managerId?.let { id -> auctionViewModel.selectManager(it, id) }
                            }

                            // Cancel sends no request and leaves the list unchanged.
                            override fun onNegativeClick(which: Int) {
                            }

                        })
                        .show(requireContext())
                }
            }
        }
        // Returns false whether or not a dialog was shown.
        return false
    }

    override fun onViewCreated() {
        viewType = arguments?.getInt("view_type") ?: viewType
        // The field set by create takes precedence; the arguments fill it only when it is still
        // null.
        managerId = managerId ?: arguments?.getInt("manager_id")
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
        val recyclerView = requireView().findViewById<FPRecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(VerticalDividerItemDecoration(context))
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter

        // Added as an ordinary item rather than a footer, so the first updateDataSet replaces it
        // along with everything else.
        mAdapter.addItem(ProgressItem())
        // viewType 1 shows the manager list, 0 the squad; any other value observes only the shared
        // error and release streams below.
        if (viewType == 1) {
            auctionViewModel.getManagerItems().observe(viewLifecycleOwner, Observer {
                mAdapter.updateDataSet(it)
            })
        } else if (viewType == 0) {
            auctionViewModel.getSquadItems().observe(viewLifecycleOwner, Observer {
                mAdapter.updateDataSet(it)
            })
            // The header and footer items are re-bound after a selection, so they redraw with
            // whatever the view model now reports, while the rows themselves are left in place.
            auctionViewModel.getSelectedManager().observe(viewLifecycleOwner, Observer {
                progressDialog(false)
                mAdapter.currentItems.filter { item ->
                    item is ActiveBidHeaderItem
                            || item is CurrentSquadFooterItem
                            || item is CurrentSquadHeaderItem
                }.forEach { item ->
                    mAdapter.updateItem(item)
                }
            })
        }
        // A load error replaces the whole list, progress item included, with the single error
        // item.
        auctionViewModel.getLoadErrorItem().observe(viewLifecycleOwner, Observer {
            mAdapter.updateDataSet(listOf(it))
            progressDialog(false)
        })
        auctionViewModel.getErrorMessage().observe(viewLifecycleOwner, Observer {
            progressDialog(false)
            showSnackBar(it)
        })
        // A null value only hides the progress dialog and changes nothing else.
        auctionViewModel.getSelectedPlayerItem().observe(viewLifecycleOwner, Observer {
            progressDialog(false)
            if (it == null) return@Observer
            // only the squad list drops the released player
            if (viewType == 0) {
                // getGlobalPositionOf returns -1 when the item is not in the adapter, for example
                // when it was already removed, and nothing is removed then.
                val position = mAdapter.getGlobalPositionOf(it)
                if (position != -1) mAdapter.removeItem(position)
            }
        })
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
            managerId: Int
        ) = AuctionMemberTeamFragment().apply {
            // As with the manager profile, these values are kept in the arguments too, so a
            // fragment the system recreates reads them back in onViewCreated.
            this.viewType = viewType
            this.managerId = managerId
            arguments = Bundle().apply {
                putInt("view_type", viewType)
                putInt("manager_id", managerId)
            }
        }
    }

}
