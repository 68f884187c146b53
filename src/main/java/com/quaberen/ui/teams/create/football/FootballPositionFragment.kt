/*
 * One position tab of the football team builder: tabPosition 0 to 3 maps to style codes 101 to
 * 104. It disables rows that would break the eleven-player total, the credit budget or this
 * position's maximum. It reads the shared selection from teamsViewModel and shows the position's
 * rule text as its header.
 */
package com.quaberen.ui.teams.create.football

import android.os.Bundle
import com.quaberen.R
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.SelectPlayerItem

class FootballPositionFragment : SelectPlayersBaseFragment() {

    /**
     * A row stays enabled if it is already selected. Otherwise, with fewer than 11 picked, it is
     * disabled when its value exceeds points or when this tab's position is full (1 goalkeeper, 5
     * defenders, 5 midfielders, 3 forwards). Example: with 9 picked including 5 defenders, every
     * unpicked defender on tab 1 is disabled. At 11 picked only selected rows stay enabled.
     */
    override fun updateSelectionByCredits(points: Double) {
        val totalSelectedPlayers = teamsViewModel.totalSelectedLiveData.value
        if (totalSelectedPlayers != null) {
            val players = totalSelectedPlayers!!
            val selectedPlayers = teamsViewModel.selectedPlayers
            // Number of selected players that belong to this tab's position
            var selectedCount = 0
            for (item in selectedPlayers) {
                // A tabPosition outside 0 to 3 leaves selectedCount at 0, so no position cap
                // applies.
                when (tabPosition) {
                    0 -> if (item.player.style == 101) selectedCount++
                    1 -> if (item.player.style == 102) selectedCount++
                    2 -> if (item.player.style == 103) selectedCount++
                    3 -> if (item.player.style == 104) selectedCount++
                }
            }
            val adapter = adapter
            val items = adapter?.currentItems
            items?.forEachIndexed { i, item ->
                if (item is SelectPlayerItem) {
                    val value = item.player.value
                    val style = item.player.style

                    val isEnabled = when {
                        // The budget check comes first, so an over-budget row is disabled even
                        // when its position still has room.
                        players < 11 -> when {
                            value != null && value > points -> selectedPlayers.contains(item)
                            style == 101 && selectedCount == 1 -> selectedPlayers.contains(item)
                            style == 102 && selectedCount == 5 -> selectedPlayers.contains(item)
                            style == 103 && selectedCount == 5 -> selectedPlayers.contains(item)
                            style == 104 && selectedCount == 3 -> selectedPlayers.contains(item)
                            else -> true
                        }
                        else -> selectedPlayers.contains(item)
                    }

                    item.isEnabled = isEnabled
                    this@FootballPositionFragment.adapter?.notifyItemChanged(i)
                }
            }
        }
    }

    override fun getHeaderTitle(): String? {
        // The header repeats the formation rule for this tab; any other position gets none.
        when (tabPosition) {
            0 -> return getString(R.string.goal_keeper_condition)
            1 -> return getString(R.string.defenders_condition)
            2 -> return getString(R.string.mid_fielders_condition)
            3 -> return getString(R.string.forwards_condition)
        }
        return null
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * tabPosition is kept in the arguments as well, so a fragment the system recreates reads
         * it back in the base class's onViewCreated.
         */
        fun create(position: Int): FootballPositionFragment {
            val fragment = FootballPositionFragment()
            fragment.tabPosition = position
            fragment.arguments = Bundle().apply { putInt("tab_position", position) }
            return fragment
        }
    }
}
