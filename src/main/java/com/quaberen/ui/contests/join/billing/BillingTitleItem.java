/*
 * Represents a fixed header row that inflates item_billing_title and binds no data, so the layout
 * alone supplies its content. Every instance equals every other and shares one class-based hash,
 * so the adapter treats any two header items as the same row.
 */
package com.quaberen.ui.contests.join.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class BillingTitleItem extends AbstractFlexibleItem<BillingTitleItem.BillingTitleViewHolder> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BillingTitleItem;
    }

    @Override
    public int hashCode() {
        return BillingTitleItem.class.hashCode();
    }

    @Override
    public BillingTitleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BillingTitleViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_billing_title;
    }

    /**
     * Nothing is bound here because the row carries no per-item state.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BillingTitleViewHolder billingTitleViewHolder, int position, List<Object> payloads) {
    }

    public static final class BillingTitleViewHolder extends FlexibleViewHolder {
        public BillingTitleViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
