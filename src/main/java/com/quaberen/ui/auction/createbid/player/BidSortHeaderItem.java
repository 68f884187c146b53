package com.quaberen.ui.auction.createbid.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.b;
import j.a.b.i.d;
import j.a.b.i.h_2;

import java.util.List;

/**
 * Static header row with nothing to bind.
 */
public final class BidSortHeaderItem extends d<BidSortHeaderItem.BidSortHeaderViewHolder> {
    @Override
    public boolean equals(Object obj) {
        // Every instance is equal and shares one class-based hash, so the adapter treats any two
        // headers as the same item.
        return obj instanceof BidSortHeaderItem;
    }

    @Override
    public int hashCode() {
        return BidSortHeaderItem.class.hashCode();
    }

    @Override
    public BidSortHeaderViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new BidSortHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bid_sort_header;
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, BidSortHeaderViewHolder bidSortHeaderViewHolder, int position, List<Object> list) {
    }

    public static final class BidSortHeaderViewHolder extends j.a.c.d {
        public BidSortHeaderViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
