package com.quaberen.ui.contests.join.billing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.i.h_2;

import java.util.List;

/**
 * A static heading row; at most one is kept as a distinct row, since every instance is equal.
 */
public final class BillingTitleItem extends j.a.b.i.c<BillingTitleItem.BillingTitleViewHolder> {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BillingTitleItem;
    }

    @Override
    public int hashCode() {
        // The class hash gives all instances one constant hash, matching the always-true equality.
        return BillingTitleItem.class.hashCode();
    }

    @Override
    public BillingTitleViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> aVar) {
        return new BillingTitleViewHolder(view, aVar);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_billing_title;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> aVar, BillingTitleViewHolder billingTitleViewHolder, int i2, List<Object> list) {
    }

    public static final class BillingTitleViewHolder extends j.a.c.d {
        public BillingTitleViewHolder(View view, j.a.b.b<? extends h_2<?>> aVar) {
            super(view, aVar);
        }
    }
}
