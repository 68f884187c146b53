/*
 * Shows the selectable player rows for the five-player team screen. It keeps each row's enabled
 * flag in step with the remaining credits and the five-player cap. Taps go through
 * mTeamsViewModel: a disabled or blocked tap shows a banner, and any other tap toggles the row and
 * reports it with selectPlayer.
 */
package com.quaberen.ui.teams.create.pubgfantasy

import android.view.View
import com.quaberen.R
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.PlayerInfoItem
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.utils.animation.SnackbarHelper
import eu.davidea.flexibleadapter.items.IFlexible

class PubgFantasyPlayersFragment : SelectPlayersBaseFragment() {

    /**
     * If the selected count is not yet known, no row changes. With fewer than 5 picks, remaining
     * credits of 8.5 and a row worth 9.0, that row is disabled unless it is already selected. Each
     * row is redrawn after its flag is set.
     */
    override fun updateSelectionByCredits(credits: Double) {
        val selectedCount = mTeamsViewModel.selectedCount.value ?: return
        adapter?.currentItems?.forEachIndexed { index, item ->
            if (item is SelectPlayerItem) {
                val playerCredits = item.player.value
                // Once the team is full or the player is too expensive, only already picked players stay enabled
                item.enabled =
                    if (selectedCount >= 5) mTeamsViewModel.selectedPlayers.contains(item) else if (playerCredits != null && playerCredits > credits) mTeamsViewModel.selectedPlayers.contains(
                        item
                    ) else true
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * The order of checks matters. A full team blocks only unselected rows, so a selected row can
     * still be tapped off. A disabled row shows the credit banner only when the budget is known
     * and below the player's value. Every branch returns false.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        return when (val item: IFlexible<*>? = adapter?.getItem(position)) {
            is PlayerInfoItem -> {
                (activity as? CreateTeamBaseActivity)?.onContinueButtonClicked(null)
                false
            }
            is SelectPlayerItem -> {
                val count = mTeamsViewModel.selectedCount.value ?: 0
                if (count >= 5 && !item.selected) {
                    activity?.let { a ->
                        SnackbarHelper.showMessageBanner(
                            a,
                            getString(R.string.pubg_5_players_selected)
                        )
                    }
                } else if (!item.enabled) {
                    val remaining = mTeamsViewModel.budget.value
                    val playerCredits = item.player.value
                    if (remaining != null && playerCredits != null) {
                        if (remaining < playerCredits) {
                            activity?.let { a ->
                                SnackbarHelper.showMessageBanner(
                                    a,
                                    getString(R.string.credit_limit_exceeded)
                                )
                            }
                        }
                    }
                } else {
                    // The row is flipped and redrawn locally before the view model records the
                    // change for this tab.
                    item.selected = !item.selected
                    adapter?.notifyItemChanged(position)
                    mTeamsViewModel.selectPlayer(tabPosition, item)
                }
                false
            }
            else -> false
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getHeaderTitle(): String? {
        return null
    }

    companion object {
        fun create(): PubgFantasyPlayersFragment {
            return PubgFantasyPlayersFragment()
        }
    }
}
