package com.quaberen.ui.contests.home;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestFilter;
import com.quaberen.models.Filter;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Bottom-sheet row showing one filter group as a title plus a group of checkable chips.
 */
public final class ContestFilterItem extends j.a.b.i.c<ContestFilterItem.ContestFilterViewHolder> {

    private final ContestFilter contestFilter;

    public ContestFilterItem(ContestFilter contestFilter) {
        k_2.e(contestFilter, "contestFilter");
        this.contestFilter = contestFilter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bottom_sheet_contest_filter;
    }

    public final ContestFilter getContestFilter() {
        return contestFilter;
    }

    @Override
    public boolean equals(Object other) {
        // Compares ids with a null-tolerant check, so two groups whose ids are both null count as
        // equal.
        return other instanceof ContestFilterItem ? k_2.a(((ContestFilterItem) other).contestFilter.getId(), contestFilter.getId()) : false;
    }

    @Override
    public void bindViewHolder(j.a.b.b<j.a.b.i.h_2<RecyclerView.d0>> adapter, ContestFilterViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        k_2.d(textViewTitle, "textViewTitle");
        textViewTitle.setText(contestFilter.getName());
        ((ChipGroup) itemView.findViewById(ViewIds.chipGroup)).removeAllViews();
        // Chips are cleared first because a recycled view may still carry chips from another
        // group.
        Iterable<Filter> filters = contestFilter.getFilters();
        // A null filter list leaves the group empty rather than failing.
        if (filters != null) {
            for (Filter filter : filters) {
                Context context = itemView.getContext();
                k_2.d(context, "context");
                // No listener is passed, so tapping a chip here only flips the filter's own
                // selected flag.
                Chip chip = FilterChipFactory.getChip(filter, context, null);
                // getChip returns null for filters lacking an id or name; those are skipped.
                if (chip != null) {
                    ((ChipGroup) itemView.findViewById(ViewIds.chipGroup)).addView(chip);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // Hashes the whole filter while equals uses only the id, so equal rows may hash apart when
        // other fields differ.
        return contestFilter.hashCode();
    }

    @Override
    public ContestFilterViewHolder createViewHolder(View view, j.a.b.b<j.a.b.i.h_2<RecyclerView.d0>> adapter) {
        return new ContestFilterViewHolder(view, adapter);
    }

    public static final class ContestFilterViewHolder extends j.a.c.d {
        public ContestFilterViewHolder(View view, j.a.b.b<? extends j.a.b.i.h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
