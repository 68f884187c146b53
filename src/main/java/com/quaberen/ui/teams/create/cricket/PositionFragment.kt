package com.quaberen.ui.teams.create.cricket

import android.os.Bundle
import com.quaberen.R
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.SortHeaderItem
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class PositionFragment : SelectPlayersBaseFragment(), OnItemClickListener, SortHeaderItem.SortHeaderListener {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This must follow the same 0 to 3 order as the activity's tabs, and any other position gives
     * no header.
     */
    override fun getHeaderTitle(): String? {
        return when (tabPosition) {
            0 -> getString(R.string.pick_1_wicket_keeper)
            1 -> getString(R.string.pick_min_4_batsman)
            2 -> getString(R.string.pick_min_1_all_rounder)
            3 -> getString(R.string.pick_min_2_bowlers)
            else -> null
        }
    }

    companion object Factory {
        fun newInstance(position: Int): PositionFragment {
            val fragment = PositionFragment()
            // The position is set before the fragment is attached, so getHeaderTitle can read it,
            // and kept in the arguments, so a page the system recreates has it too.
            fragment.tabPosition = position
            fragment.arguments = Bundle().apply { putInt("tab_position", position) }
            return fragment
        }
    }
}
