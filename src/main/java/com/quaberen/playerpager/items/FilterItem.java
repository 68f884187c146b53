/*
 * Shows one team-building filter as a selectable text chip in a FlexibleAdapter list. The label
 * comes from the filter, while the highlighted state comes from the adapter's selection at the
 * bound position. Selecting or clearing a filter is therefore done through the adapter and shows
 * after a rebind. Unbinding clears the label.
 */
package com.quaberen.playerpager.items;

import android.view.View;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.CreateTeamFilters;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class FilterItem extends AbstractFlexibleItem<FilterItem.FilterViewHolder> {

    @NotNull
    private final CreateTeamFilters filter;

    public FilterItem(@NotNull CreateTeamFilters filter) {
        super();
        this.filter = filter;
    }

    @Override
    public boolean equals(Object obj) {
        // Items match by filter id alone, so two filters with the same id count as the same row.
        return obj instanceof FilterItem && filter.getId() == ((FilterItem) obj).filter.getId();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_players_filter;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter,
                               @NotNull FilterViewHolder holder, int position,
                               @NotNull List<Object> payloads) {
        FPTextView textViewFilter = holder.itemView.findViewById(ViewIds.textViewFilter);

        textViewFilter.setText(filter.getText());
        textViewFilter = holder.itemView.findViewById(ViewIds.textViewFilter);

        // Selection lives in the adapter by position, not in the item, so the chip reflects
        // whatever position is currently selected there.
        textViewFilter.setSelected(adapter.isSelected(position));
    }

    @Override
    public int hashCode() {
        return filter.hashCode();
    }

    @NotNull
    @Override
    public FilterViewHolder createViewHolder(@NotNull View view,
                                             FlexibleAdapter<IFlexible> adapter) {
        return new FilterViewHolder(view, adapter);
    }

    @NotNull
    public final CreateTeamFilters getFilter() {
        return filter;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter,
                                 @NotNull FilterViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        // Clearing the text on unbind leaves a recycled view blank until the next bind sets it.
        FPTextView textViewFilter = holder.itemView.findViewById(ViewIds.textViewFilter);

        textViewFilter.setText((CharSequence) null);
    }

    public static final class FilterViewHolder extends FlexibleViewHolder {
        public FilterViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
