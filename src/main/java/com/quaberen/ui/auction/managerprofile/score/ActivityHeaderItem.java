package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.b;
import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Header row for the activity list whose two column titles are set in code at bind time.
 */
public final class ActivityHeaderItem extends j.a.b.i.d<ActivityHeaderItem.ActivityHeaderViewHolder> {
    @Override
    public boolean equals(Object obj) {
        // All instances compare equal and share a class-based hash, so the adapter sees at most
        // one distinct header.
        return obj instanceof ActivityHeaderItem;
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, ActivityHeaderViewHolder activityHeaderViewHolder, int position, List<Object> list) {
        k_2.e(activityHeaderViewHolder, "holder");
        View itemView = activityHeaderViewHolder.itemView;
        TextView textViewBaseTitle = (FPTextView) itemView.findViewById(ViewIds.textViewBaseTitle);
        k_2.d(textViewBaseTitle, "textViewBaseTitle");
        // The titles are loaded from resources through the item's context on every bind, so they
        // follow the current locale.
        textViewBaseTitle.setText(itemView.getContext().getString(R.string.base_price));
        TextView textViewBidTitle = (FPTextView) itemView.findViewById(ViewIds.textViewBidTitle);
        k_2.d(textViewBidTitle, "textViewBidTitle");
        textViewBidTitle.setText(itemView.getContext().getString(R.string.bid_price));
    }

    @Override
    public int hashCode() {
        return ActivityHeaderItem.class.hashCode();
    }

    @Override
    public ActivityHeaderViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new ActivityHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_auction_activity_header;
    }

    public static final class ActivityHeaderViewHolder extends j.a.c.d {
        public ActivityHeaderViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
