package com.quaberen.contest.prizes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;

import j.a.b.b;
import j.a.b.i.e_2;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

/**
 * Single header row for the prize list; it has no fields, so any two instances are
 * interchangeable.
 */
public final class HeaderItem extends e_2<HeaderItem.HeaderViewHolder, ContestSectionHeaderItem> {

    public HeaderItem(ContestSectionHeaderItem header) {
        super(header);
    }

    @Override
    public boolean equals(Object o) {
        // Every HeaderItem equals every other, so a list holds at most one distinct header.
        return o instanceof HeaderItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_prizes_header;
    }

    /**
     * Nothing to bind; the layout carries all of its content.
     */
    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter,
                               HeaderItem.HeaderViewHolder holder, int position,
                               List<Object> payloads) {

    }

    @Override
    public int hashCode() {
        // A constant class hash keeps hashCode in line with equals, which ignores instance state.
        return HeaderItem.class.hashCode();
    }

    @Override
    public HeaderItem.HeaderViewHolder createViewHolder(View view,
                                                        b<h_2<RecyclerView.d0>> adapter) {
        return new HeaderItem.HeaderViewHolder(view, adapter);
    }

    public static final class HeaderViewHolder extends d {
        public HeaderViewHolder(View itemView, b<? extends h_2<?>> adapter) {
            super(itemView, adapter);
        }
    }
}
