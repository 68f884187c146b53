/*
 * Displays a fixed row of three promotions, each made of an image and a text view, in a
 * FlexibleAdapter list. The item carries no data, so binding does nothing and the content comes
 * entirely from the layout. Its holder registers all six views as click targets, sending their
 * clicks through FlexibleViewHolder's click handling on to the adapter.
 */
package com.quaberen.ui.profile.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class PromotionsItem extends AbstractFlexibleItem<PromotionsItem.PromotionsViewHolder> {

    /**
     * With no fields, every PromotionsItem is interchangeable, so equality checks only the type.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof PromotionsItem;
    }

    @Override
    public int hashCode() {
        return PromotionsItem.class.hashCode();
    }

    @Override
    public PromotionsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PromotionsViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_promotions;
    }

    /**
     * Left empty because the item holds no per-item data; everything the row shows is set by the
     * layout.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PromotionsViewHolder holder, int position, List<Object> payloads) {
    }

    public static final class PromotionsViewHolder extends FlexibleViewHolder {

        public PromotionsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // The holder itself is the listener for each view, so the view passed with a click
            // tells which promotion was tapped.
            View itemView = this.itemView;
            itemView.findViewById(ViewIds.imageViewFirstPromotion).setOnClickListener(this);
            itemView = this.itemView;
            itemView.findViewById(ViewIds.textViewFirstPromotion).setOnClickListener(this);
            itemView = this.itemView;
            itemView.findViewById(ViewIds.imageViewSecondPromotion).setOnClickListener(this);
            itemView = this.itemView;
            itemView.findViewById(ViewIds.textViewSecondPromotion).setOnClickListener(this);
            itemView = this.itemView;
            itemView.findViewById(ViewIds.imageViewThirdPromotion).setOnClickListener(this);
            itemView = this.itemView;
            itemView.findViewById(ViewIds.textViewThirdPromotion).setOnClickListener(this);
        }
    }
}
