/*
 * A bottom-sheet list item for one ContestFilter that shows its name and one chip per contained
 * Filter. Each binding rebuilds the ChipGroup with chips made by FilterChipFactory. Two items are
 * equal when their filters' ids are equal. The chips get no selection listener, so a tap only
 * flips the Filter's own selected flag, which persists in the model the item holds.
 */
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

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ContestFilterItem extends AbstractFlexibleItem<ContestFilterItem.ContestFilterViewHolder> {

    private final ContestFilter contestFilter;

    public ContestFilterItem(ContestFilter contestFilter) {
        Intrinsics.checkNotNullParameter(contestFilter, "contestFilter");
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
        // Intrinsics.areEqual is null-safe, so two filters that both have a null id count as
        // equal.
        return other instanceof ContestFilterItem ? Intrinsics.areEqual(((ContestFilterItem) other).contestFilter.getId(), contestFilter.getId()) : false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestFilterViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTitle = itemView.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(textViewTitle, "textViewTitle");
        textViewTitle.setText(contestFilter.getName());
        ((ChipGroup) itemView.findViewById(ViewIds.chipGroup)).removeAllViews();
        // The chip group was emptied just above because a recycled view still holds chips from its
        // previous binding; without that, chips would pile up. A null filter list leaves the group
        // empty.
        Iterable<Filter> filters = contestFilter.getFilters();
        if (filters != null) {
            for (Filter filter : filters) {
                // The context is read from the item view so the chips belong to the same context
                // as the group they join.
                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // No listener is passed, and getChip returns null for a filter lacking an id or an
                // HTML name; such filters are skipped.
                Chip chip = FilterChipFactory.getChip(filter, context, null);
                if (chip != null) {
                    ((ChipGroup) itemView.findViewById(ViewIds.chipGroup)).addView(chip);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // The filter hashes by its id, the field equals compares.
        return contestFilter.hashCode();
    }

    @Override
    public ContestFilterViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestFilterViewHolder(view, adapter);
    }

    public static final class ContestFilterViewHolder extends FlexibleViewHolder {
        public ContestFilterViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
