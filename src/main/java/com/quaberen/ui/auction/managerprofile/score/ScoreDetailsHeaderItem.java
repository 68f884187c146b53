/*
 * Defines a fixed section header for the score details list; its content comes entirely from
 * item_auction_score_details_header, so binding does nothing.
 */
package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ScoreDetailsHeaderItem extends AbstractHeaderItem<ScoreDetailsHeaderItem.ScoreDetailsHeaderViewHolder> {
    /**
     * All instances are equal and hashCode hashes the class, so any two are treated as one header.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ScoreDetailsHeaderItem;
    }

    @Override
    public int hashCode() {
        return ScoreDetailsHeaderItem.class.hashCode();
    }

    @Override
    public ScoreDetailsHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ScoreDetailsHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_score_details_header;
    }

    /**
     * Empty: nothing from the item is written to the holder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreDetailsHeaderViewHolder scoreDetailsHeaderViewHolder, int position, List<Object> payloads) {
    }

    public static final class ScoreDetailsHeaderViewHolder extends FlexibleViewHolder {
        public ScoreDetailsHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
