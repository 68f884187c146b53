/*
 * Shows the fixed title row in a FlexibleAdapter list from the item_join_fee_header layout, and
 * binding sets nothing. Because equals and hashCode treat all instances as one, any FeeHeaderItem
 * finds the row already in a list.
 */
package com.quaberen.ui.contests.join.items;

import android.view.View;

import com.quaberen.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * The title over the fee rows of the join screen. There is one per list, so every instance is the
 * same row.
 */
public final class FeeHeaderItem extends AbstractFlexibleItem<FeeHeaderItem.ViewHolder> {

    @Override
    public boolean equals(Object o) {
        // Matches any FeeHeaderItem; null and other item types do not match.
        return o instanceof FeeHeaderItem;
    }

    @Override
    public int hashCode() {
        // All instances share one hash, in line with equals.
        return FeeHeaderItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_join_fee_header;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * The row is left as its layout draws it.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
