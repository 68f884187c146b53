package com.quaberen.ui.contestdetailsoverview.slots;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.b;
import j.a.b.i.d;
import j.a.b.i.h_2;

import java.util.List;

/**
 * Static header row for the PUBG slots list; it has no data to bind.
 */
public final class HeaderItem extends d<HeaderItem.ViewHolder> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_slots_header;
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public ViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * All HeaderItem instances are equal, so the adapter sees any header as the same item.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof HeaderItem;
    }

    @Override
    public int hashCode() {
        return HeaderItem.class.hashCode();
    }

    public static final class ViewHolder extends j.a.c.d {

        public ViewHolder(View view, b<? extends h_2<?>> adapter) {
            // The third argument is passed to the base holder for header-style use.
            super(view, adapter, true);
        }
    }
}
