/*
 * Defines the header row for the auction activity list, setting the base price and bid price
 * column titles from string resources on each bind. All instances are equal and share one hash, so
 * the adapter treats any two as the same header.
 */
package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityHeaderItem extends AbstractHeaderItem<ActivityHeaderItem.ActivityHeaderViewHolder> {
    /**
     * Every ActivityHeaderItem equals every other; hashCode below agrees by hashing the class.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ActivityHeaderItem;
    }

    /**
     * Titles are set here from resources rather than relying on the layout, using the holder's own
     * context so the current locale's strings appear.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ActivityHeaderViewHolder activityHeaderViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(activityHeaderViewHolder, "holder");
        View itemView = activityHeaderViewHolder.itemView;
        TextView textViewBaseTitle = (FPTextView) itemView.findViewById(ViewIds.textViewBaseTitle);
        Intrinsics.checkNotNullExpressionValue(textViewBaseTitle, "textViewBaseTitle");
        textViewBaseTitle.setText(itemView.getContext().getString(R.string.base_price));
        TextView textViewBidTitle = (FPTextView) itemView.findViewById(ViewIds.textViewBidTitle);
        Intrinsics.checkNotNullExpressionValue(textViewBidTitle, "textViewBidTitle");
        textViewBidTitle.setText(itemView.getContext().getString(R.string.bid_price));
    }

    @Override
    public int hashCode() {
        return ActivityHeaderItem.class.hashCode();
    }

    @Override
    public ActivityHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ActivityHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        // The holder's views, including textViewBaseTitle and textViewBidTitle, must exist in this
        // layout or the not-null checks in bind throw.
        return R.layout.layout_auction_activity_header;
    }

    public static final class ActivityHeaderViewHolder extends FlexibleViewHolder {
        public ActivityHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
