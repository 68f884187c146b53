/*
 * Adapter item that carries no data. Every ViewAllItem equals every other and shares one hash, so
 * an adapter treats any two as the same entry. Binding leaves the inflated layout unchanged.
 */
package com.quaberen.ui.discover.banners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ViewAllItem extends AbstractFlexibleItem<ViewAllItem.ViewAllViewHolder> {
    @Override
    public boolean equals(Object other) {
        return other instanceof ViewAllItem;
    }

    @Override
    public int hashCode() {
        // A constant per class, consistent with equals treating all instances as equal.
        return ViewAllItem.class.hashCode();
    }

    @Override
    public ViewAllItem.ViewAllViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewAllItem.ViewAllViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_view_all;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewAllItem.ViewAllViewHolder holder, int position, List<Object> payloads) {
    }

    public static final class ViewAllViewHolder extends FlexibleViewHolder {

        public ViewAllViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }

    }
}
