/*
 * Shows a passbook list for one PassbookType, with chips that switch between loaders on a shared
 * WalletViewModel. onViewCreated sets up the list and starts observing passbookList. It also picks
 * which chips appear, then starts the first load. Pull-to-refresh, chip changes and login changes
 * all end in onCheckedChanged. That method either shows a login prompt or asks the view model to
 * load. The observer then fills the adapter and stops the refresh spinner. Tapping a status view
 * shows a tooltip, and tapping a contest member opens that contest's details.
 */
package com.quaberen.ui.payments.passbook

import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.LoginState
import com.quaberen.payment.WalletViewModel
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.payments.passbook.filter.ContestMemberItem
import com.quaberen.ui.payments.passbook.filter.PassbookItem
import com.quaberen.ui.payments.passbook.filter.PassbookType
import com.quaberen.ui.payments.passbook.filter.RedemptionItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.ui.setGone
import com.quaberen.utils.ui.setVisible
import com.quaberen.utils.widgets.tooltip.Tooltip
import com.quaberen.utils.widgets.tooltip.TooltipStyle
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import eu.davidea.flexibleadapter.FlexibleAdapter
import timber.log.Timber

class PassbookFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedChangeListener, FlexibleAdapter.OnItemClickListener {
    /**
     * This is set only by newInstance. A fragment created any other way keeps UNUSED.
     */
    private var passbookType: PassbookType = PassbookType.UNUSED

    /**
     * Holds at most one tooltip. showTooltip replaces it, and onDestroyView dismisses it.
     */
    private var tooltip: Tooltip? = null

    private lateinit var mPaymentViewModel: WalletViewModel

    /**
     * The adapter lives as long as the fragment, not the view, and passes this fragment in as its
     * item click listener.
     */
    val adapter: FPAdapter = FPAdapter(null, this, true)

    override fun getScreenName(): String {
        return ScreenNames.PASSBOOK.value
    }

    companion object {
        fun newInstance(passbookType: PassbookType): PassbookFragment {
            val fragment = PassbookFragment()
            fragment.passbookType = passbookType
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_passbook
    }

    override fun initViewModel() {
        mPaymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)
    }

    override fun onViewCreated() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        val recyclerView = requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        context?.let {
            recyclerView.addItemDecoration(SpacingItemDecoration(it))
        }
        OvershootInterpolator().also {
            recyclerView.itemAnimator = FadeItemAnimator(it)
        }
        recyclerView.adapter = adapter
        // The progress item stays visible until the first non-null list replaces it through
        // updateDataSet.
        adapter.addItem(ProgressItem())
        // Every loader on the view model writes to this one passbookList, so one observer serves
        // all chips.
        mPaymentViewModel.passbookList.observe(viewLifecycleOwner, Observer {
            // A null value leaves both the list and the spinner as they are.
            if (it == null) return@Observer
            adapter.updateDataSet(it)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        })
        // The chip group is set gone for COINS. For the other types, Credits shows only for
        // UNUSED, and Withdrawal and Contests show only for WINNING.
        requireView().findViewById<ChipGroup>(ViewIds.chipGroup).setGone(passbookType == PassbookType.COINS)
        requireView().findViewById<Chip>(ViewIds.chipCredits).setVisible(passbookType == PassbookType.UNUSED)
        requireView().findViewById<Chip>(ViewIds.chipWithdrawal).setVisible(passbookType == PassbookType.WINNING)
        requireView().findViewById<Chip>(ViewIds.chipContests).setVisible(passbookType == PassbookType.WINNING)
        requireView().findViewById<ChipGroup>(ViewIds.chipGroup).setOnCheckedChangeListener(this)
        // The first load uses whichever chip the layout has checked.
        onRefresh()
    }

    override fun onRefresh() {
        val chipGroup = requireView().findViewById<ChipGroup>(ViewIds.chipGroup)
        // This reuses the chip handler so a refresh reloads the filter that is currently selected.
        // With no chip checked, the id is View.NO_ID and only the spinner stops.
        onCheckedChanged(chipGroup, chipGroup.checkedChipId)
    }

    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
        // When logged out, the whole list becomes a single login prompt and nothing is loaded.
        if (!mPreferences.isLoggedIn) {
            adapter.updateDataSet(listOf(LoginPromptItem(44)))
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        } else {
            // Any id not listed here, such as no chip checked, starts no load and only stops the
            // spinner.
            when (checkedId) {
                R.id.chipAll -> mPaymentViewModel.loadPassbook(passbookType)
                R.id.chipContests -> mPaymentViewModel.loadContestMembers()
                R.id.chipWithdrawal -> mPaymentViewModel.loadRedemptions()
                R.id.chipCredits -> mPaymentViewModel.loadCredits()
                else -> requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            }
        }
    }

    /**
     * Every path returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        // A tooltip appears only when the tapped view is the status text. A null description shows
        // an empty string.
        if (item is RedemptionItem && view != null && view.id == R.id.textViewStatus) {
            showTooltip(view, item.redemption.statusDescription ?: "")
            return false
        }
        if (item is PassbookItem && view != null && view.id == R.id.textViewStatus) {
            showTooltip(view, item.passbook.statusDescription ?: "")
            return false
        }
        // This opens contest details only when the contest and its id are both non-null and the
        // fragment is attached to an activity.
        if (item is ContestMemberItem) {
            activity?.let { at ->
                item.contestMember.contest?.id?.let {
                    ContestDetailsOverviewActivity.start(at, it)
                }
            }
        }
        return false
    }

    private fun showTooltip(view: View, description: String) {
        // A detached fragment has no context, so nothing is shown.
        val context = context ?: return
        // Any earlier tooltip is dismissed first, so two are never shown together.
        tooltip?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            tooltip = null
        }
        tooltip = Tooltip.TooltipBuilder(context).apply {
            anchor(view, 0, 0, false)
            setText(description)
            setStyle(TooltipStyle.defaultStyle())
            setDismissOnTouch(true)
            setAnimated(false)
            setStyleRes(R.style.ToolTipLayoutDefaultStyle)
            // The tooltip is capped at half the screen width, for example 540 px on a 1080 px wide
            // display.
            setMaxWidth(context.resources.displayMetrics.widthPixels / 2)
        }.build()
        tooltip?.also { toolTip ->
            toolTip.setOnShowListener {
                // The field is cleared on show as well as on dismiss, so it refers to the tooltip
                // only between build and show.
                tooltip = null
            }
            toolTip.setOnDismissListener {
                tooltip = null
            }
            toolTip.show(view, Tooltip.TooltipGravity.RIGHT)
        }
    }

    override fun onDestroyView() {
        Timber.e("-> here ")
        // Any tooltip still referenced is closed before the view it is anchored to goes away.
        tooltip?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        tooltip = null
        super.onDestroyView()
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // Reloading swaps the login prompt for data, or data for the prompt, to match the new
        // login state.
        onRefresh()
    }
}
