/*
 * Defines a section header row for the flexible bid list whose content lives entirely in its
 * layout, so binding does nothing and all instances are interchangeable.
 */
package com.quaberen.ui.auction.createbid.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class BidSortHeaderItem extends AbstractHeaderItem<BidSortHeaderItem.BidSortHeaderViewHolder> {
    /**
     * Any two BidSortHeaderItem instances are equal, so the adapter treats them as the same
     * header.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BidSortHeaderItem;
    }

    @Override
    public int hashCode() {
        // A hash based on the class puts every instance in one bucket, which matches equals.
        return BidSortHeaderItem.class.hashCode();
    }

    @Override
    public BidSortHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BidSortHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bid_sort_header;
    }

    /**
     * Left empty: the header shows only what item_bid_sort_header defines, with no data to bind.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BidSortHeaderViewHolder bidSortHeaderViewHolder, int position, List<Object> payloads) {
    }

    public static final class BidSortHeaderViewHolder extends FlexibleViewHolder {
        public BidSortHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
