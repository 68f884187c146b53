/*
 * Handles clicks on the All chip: flips the filter's selected flag, passes the filter to the
 * listener if one is set, then clears the selected state of every Chip in the item's chip group
 * and logs each child.
 */
package com.quaberen.contest.detail;

import android.view.View;

import com.quaberen.ViewIds;
import com.quaberen.models.Filter;
import com.quaberen.ui.contests.home.FilterSelectionListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import timber.log.Timber;

final class FilterChipClickListener implements View.OnClickListener {
    final Filter filter;
    final View view;
    final FilterSelectionListener listener;

    FilterChipClickListener(Filter filter, View view, FilterSelectionListener listener) {
        this.filter = filter;
        this.view = view;
        this.listener = listener;
    }

    public final void onClick(View it) {
        // Toggles the shared Filter object itself, so the adapter's All entry sees the new state.
        this.filter.setSelected(!this.filter.isSelected());
        FilterSelectionListener filterSelectionListener = this.listener;
        if (filterSelectionListener != null) {
            filterSelectionListener.onFilterSelected(this.filter);
        }
        ChipGroup chipGroup = this.view.findViewById(ViewIds.filterChipGroup);
        if (chipGroup != null) {
            int childCount = chipGroup.getChildCount();
            // The loop includes the clicked chip when it is a Chip.
            for (int i = 0; i < childCount; i++) {
                View view = chipGroup.getChildAt(i);
                Timber.e("-> " + view);
                if (view instanceof Chip) {
                    ((Chip) view).setSelected(false);
                }
            }
        }
    }
}
