/*
 * Callback that gets a Filter after its chip is tapped and its selected flag flipped.
 */
package com.quaberen.ui.contests.home;

import com.quaberen.models.Filter;

public interface FilterSelectionListener {
    void onFilterSelected(Filter filter);
}
