/*
 * Shows one role tab of cricket player selection by reusing the base selection screen with its
 * header turned off. The title comes from the tab position, which the factory stores both on the
 * instance and in the arguments bundle.
 */
package com.quaberen.ui.teams.create.cricketchampionship

import adapters.base.core.listeners.ItemListener
import android.os.Bundle
import com.quaberen.R
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.SortHeaderItem

class RoleRequirementFragment : SelectPlayersBaseFragment(), ItemListener, SortHeaderItem.SortHeaderListener {

    override fun onViewCreated() {
        showHeader = false
        super.onViewCreated()
    }


    companion object RoleRequirementFactory {
        fun newInstance(position: Int): RoleRequirementFragment {
            val fragment = RoleRequirementFragment()
            fragment.tabPosition = position
            fragment.arguments = Bundle().apply { putInt("tab_position", position) }
            return fragment
        }
    }

    override fun getHeaderTitle(): String? {
        // Tabs 0 to 3 map to the keeper, batsman, all-rounder and bowler prompts, and any other
        // position gets no title.
        return when (tabPosition) {
            0 -> getString(R.string.pick_1_wicket_keeper)
            1 -> getString(R.string.pick_min_4_batsman)
            2 -> getString(R.string.pick_min_1_all_rounder)
            3 -> getString(R.string.pick_min_2_bowlers)
            else -> null
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
