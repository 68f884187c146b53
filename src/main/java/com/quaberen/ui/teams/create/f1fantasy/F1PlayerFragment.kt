/*
 * Player list page for the five-player format. It enables or disables each SelectPlayerItem
 * against the remaining credits and the five-player cap. It turns taps into selection changes
 * reported to the shared teamsViewModel. updateSelectionByCredits decides which rows can be
 * picked, and onItemClick only toggles rows that this flag left enabled.
 */
package com.quaberen.ui.teams.create.f1fantasy

import android.view.View
import com.quaberen.R
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.PlayerInfoItem
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.utils.animation.SnackbarHelper

class F1PlayerFragment : SelectPlayersBaseFragment() {

    /**
     * A row stays enabled if it is already selected; otherwise it needs fewer than five picks so
     * far and a value no higher than points. Example: with 4 picked and points 8.5, an unpicked
     * player worth 9.0 is disabled while one worth 8.0 stays enabled; at 5 picked only picked rows
     * remain enabled.
     */
    override fun updateSelectionByCredits(points: Double) {
        val totalSelectedPlayers = teamsViewModel.totalSelectedLiveData.value
        if (totalSelectedPlayers != null) {
            val players = totalSelectedPlayers!!
            val adapter = adapter
            val items = adapter?.currentItems
            items?.forEachIndexed { i, item ->
                if (item is SelectPlayerItem) {
                    val value = item.player.value
                    var isEnabled = false
                    isEnabled = if (players < 5) {
                        if (value != null && value!! > points) {
                            teamsViewModel.selectedPlayers.contains(item)
                        } else {
                            true
                        }
                    } else {
                        teamsViewModel.selectedPlayers.contains(item)
                    }

                    item.isEnabled = isEnabled
                    // Each row is refreshed on its own after its flag is set.
                    this@F1PlayerFragment.adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        val adapter = this.adapter
        val item = adapter?.getItem(position)
        // Tapping the info row acts like the continue button, passing no view.
        if (item is PlayerInfoItem) {
            val parentActivity = activity
            if (parentActivity is CreateTeamBaseActivity) {
                parentActivity.onContinueButtonClicked(null)
            }
            return false
        }
        if (item is SelectPlayerItem) {
            val totalSelectedPlayers = teamsViewModel.totalSelectedLiveData.value
            // At five picks an unpicked row is refused with a banner, but picked rows can still be
            // tapped to deselect them.
            if ((totalSelectedPlayers != null && totalSelectedPlayers >= 5) && !item.isSelected) {
                activity?.let { SnackbarHelper.showMessageBanner(it, getString(R.string.pubg_5_players_selected)) }
                return false
            }
            if (item.isEnabled) {

                val isSelected = item.isSelected
                item.isSelected = !isSelected
                this.adapter?.notifyItemChanged(position)

                // The view model receives the tab position along with the toggled item, so the
                // shared selection and counts follow this tap.
                teamsViewModel.onPlayerSelected(tabPosition, item)

            } else {

                // A disabled row gets the credit banner only when its value exceeds the remaining
                // credits; other disabled taps are silent.
                val credits = teamsViewModel.creditsLiveData.value
                if (credits != null && item.player.value != null) {
                    val value = item.player.value
                    if (credits < value!!) {
                        activity?.let { SnackbarHelper.showMessageBanner(it, getString(R.string.credit_limit_exceeded)) }
                        return false
                    }
                }

            }
        }
        // Every path returns false.
        return false
    }

    override fun getHeaderTitle(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
