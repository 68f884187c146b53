/*
 * A header row for a FlexibleAdapter list that inflates a fixed layout, binds no data, and makes
 * every instance equal, so the adapter treats them all as the same header.
 */
package com.quaberen.ui.contestdetailsoverview.slots;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class HeaderItem extends AbstractHeaderItem<HeaderItem.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_slots_header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the type, so any two HeaderItem instances compare equal;
        // hashCode returns the class hash to stay consistent with this.
        return obj instanceof HeaderItem;
    }

    @Override
    public int hashCode() {
        return HeaderItem.class.hashCode();
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            // The third argument marks this holder as a sticky header for FlexibleViewHolder.
            super(view, adapter, true);
        }
    }
}
