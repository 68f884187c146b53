package com.quaberen.ui.teams.compare

import androidx.fragment.app.Fragment

/**
 * One page of the compare screen: the comparison with one contest member, whose member id is the
 * page's id, under the title shown on its tab.
 */
data class CompareTab(val id: Int, val title: CharSequence?, val fragment: Fragment)
