package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.b;
import j.a.b.i.h_2;

import java.util.List;

/**
 * Static column header for the score details list. Its layout provides all the text, so binding
 * does nothing.
 */
public final class ScoreDetailsHeaderItem extends j.a.b.i.d<ScoreDetailsHeaderItem.ScoreDetailsHeaderViewHolder> {
    @Override
    public boolean equals(Object obj) {
        // All instances are equal, with a class-based hash, so the adapter treats any two of these
        // headers as one item.
        return obj instanceof ScoreDetailsHeaderItem;
    }

    @Override
    public int hashCode() {
        return ScoreDetailsHeaderItem.class.hashCode();
    }

    @Override
    public ScoreDetailsHeaderViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new ScoreDetailsHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_score_details_header;
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, ScoreDetailsHeaderViewHolder scoreDetailsHeaderViewHolder, int position, List<Object> list) {
    }

    public static final class ScoreDetailsHeaderViewHolder extends j.a.c.d {
        public ScoreDetailsHeaderViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
