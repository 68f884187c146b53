/*
 * Builds a header item that shows the active contest filters as chips in one chip group, with an
 * "All" chip first. setFilters runs from the constructor and can be called again later; it refills
 * the shared filters list. bindViewHolder empties the group and rebuilds one chip per list entry
 * through addChips, taking the click listener from the owning adapter when that adapter is an
 * FPAdapter. unbindViewHolder detaches the click listeners and empties the group, so a recycled
 * view keeps no old chips.
 */
package com.quaberen.contest.detail;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestFilter;
import com.quaberen.models.Filter;
import com.quaberen.ui.contests.home.FilterChipFactory;
import com.quaberen.ui.contests.home.FilterSelectionListener;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.widgets.FPImageView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.core.view.ViewGroupKt;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContestFilterAdapter extends AbstractHeaderItem<ContestFilterAdapter.ViewHolder> {
    /**
     * Display list that setFilters rebuilds: the All entry at index 0, then the selected filters,
     * or the first filter of each group when none is selected.
     */
    private final ArrayList<Filter> filters = new ArrayList<>();
    // "All" entry, recognised by its id -1762 and always shown first
    private final Filter allFilter = new Filter(-1762, "All", -1, null, -1, false);

    public ContestFilterAdapter(List<ContestFilter> filters) {
        setFilters(filters);
    }

    /**
     * Only the All entry, matched by its id rather than by reference, gets a
     * FilterChipClickListener. Every other chip takes the listener straight from
     * FilterChipFactory. Chips are added in list order, so All comes first.
     */
    private final void addChips(View itemView, FilterSelectionListener listener) {
        for (Filter filter1 : filters) {
            Filter filter = filter1;
            Integer id = filter.getId();
            if (id != null && -1762 == id.intValue()) {
                Context context = itemView.getContext();
                // The factory gets a null listener here because the FilterChipClickListener set on
                // the next lines handles the click.
                CheckBox chip = FilterChipFactory.getChip(filter, context, null);
                if (chip != null) {
                    chip.setOnClickListener(new FilterChipClickListener(filter, itemView, listener));
                    // The group is looked up again for each chip; if the layout has no such group,
                    // the chip is not added.
                    ChipGroup chipGroup = itemView.findViewById(ViewIds.filterChipGroup);
                    if (chipGroup != null) {
                        chipGroup.addView((View) chip);
                    }
                }
            } else {
                Context context = itemView.getContext();
                Chip chip = FilterChipFactory.getChip(filter, context, listener);
                if (chip != null) {
                    ChipGroup chipGroup = itemView.findViewById(ViewIds.filterChipGroup);
                    if (chipGroup != null) {
                        chipGroup.addView((View) chip);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_filters_list;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View view;
        // Nothing happens when the holder or its item view is null.
        if (!(holder == null || (view = holder.itemView) == null)) {
            ChipGroup chipGroup = view.findViewById(ViewIds.filterChipGroup);
            if (chipGroup != null) {
                // Clearing first stops repeated binds from piling up duplicate chips.
                chipGroup.removeAllViews();
            }
            // With any other adapter type no chips are added, so the group stays empty.
            if (((Object) adapter instanceof FPAdapter)) {
                addChips(view, ((FPAdapter) (Object) adapter).getMOnFilterChipClickedListener());
            }
        }
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position) {
        if (holder != null) {
            try {
                View itemView = holder.itemView;
                if (itemView != null) {
                    ChipGroup chipGroup = itemView.findViewById(ViewIds.filterChipGroup);
                    if (chipGroup != null) {
                        // Listeners are removed before the views, so the detached chips no longer
                        // refer to the filter and listener objects.
                        for (Iterator<View> iterator = ViewGroupKt.getChildren(chipGroup).iterator(); iterator.hasNext();) {
                            View view = iterator.next();
                            view.setOnClickListener(null);
                        }
                        chipGroup.removeAllViews();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
    }

    /**
     * Constant hash, as equality ignores the filter list: any two instances are equal.
     */
    public int hashCode() {
        return ContestFilterAdapter.class.hashCode();
    }

    public boolean equals(Object other) {
        return other instanceof ContestFilterAdapter;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Rebuilds the list in place; a null argument leaves just [All], with All selected. Example:
     * groups A=[a1, a2 selected] and B=[b1] give [All, a2] with All unselected; the same groups
     * with nothing selected give [All, a1, b1] with All selected. A group with a null or empty
     * list adds nothing, and a filter that is selected in two groups is added twice.
     */
    public final void setFilters(List<ContestFilter> filters) {
        this.filters.clear();
        ArrayList<Filter> selectedFilters = this.filters;
        if (filters != null) {
            for (ContestFilter filter : filters) {
                List<Filter> items = filter.getFilters();
                if (items != null) {
                    for (Filter filter1 : items) {
                        if (filter1.isSelected()) {
                            selectedFilters.add(filter1);
                        }
                    }
                }
            }
        }
        // All is marked selected exactly when no filter in any group is selected.
        this.allFilter.setSelected(selectedFilters.isEmpty());
        // Nothing selected: show the first filter of every group instead
        if (selectedFilters.isEmpty() && filters != null) {
            for (ContestFilter filter2 : filters) {
                List<Filter> items2 = filter2.getFilters();
                if (items2 != null) {
                    int index = 0;
                    for (Filter filter3 : items2) {
                        int i = index + 1;
                        // Only the element at position 0 of each group is added; the counter just
                        // skips the rest.
                        if (index == 0) {
                            selectedFilters.add(filter3);
                        }
                        index = i;
                    }
                }
            }
        }
        // All is inserted last, at index 0, so it always leads and never counts toward the
        // emptiness checks above.
        selectedFilters.add(0, this.allFilter);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            // true is FlexibleViewHolder's sticky-header flag; the filter icon's clicks then go to
            // this holder's own onClick.
            super(view, adapter, true);
            View itemView = this.itemView;
            ((FPImageView) itemView.findViewById(ViewIds.filterIcon)).setOnClickListener(this);
        }
    }
}
