package com.quaberen.ui.contests.join.billing;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * One billing line with a title and a fee; items with the same viewType are the same row.
 */
public class BillingItem extends j.a.b.i.c<BillingItem.BillingViewHolder> {
    private final int viewType;
    private String subtitle;
    private CharSequence title;

    public BillingItem(CharSequence charSequence, String str, int i2) {
        // The title must not be null, while the subtitle may be.
        k_2.e(charSequence, "title");
        this.title = charSequence;
        this.subtitle = str;
        // The view type also acts as the row's identity and its recycler view type, so each
        // billing line needs a distinct value.
        this.viewType = i2;
    }

    public final int getViewType() {
        return this.viewType;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final void setTitle(CharSequence charSequence) {
        k_2.e(charSequence, "<set-?>");
        this.title = charSequence;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity depends only on viewType, so a changed title or subtitle does not make a new
        // row.
        return (obj instanceof BillingItem) && this.viewType == ((BillingItem) obj).viewType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_billing;
    }

    @Override
    public int getItemViewType() {
        return this.viewType;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> aVar, BillingViewHolder billingViewHolder, int i2, List<Object> list) {
        k_2.e(billingViewHolder, "holder");
        View view = billingViewHolder.itemView;
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewEntryFeeTitle);
        k_2.d(fPTextView, "textViewEntryFeeTitle");
        fPTextView.setText(this.title);
        FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewEntryFee);
        k_2.d(fPTextView2, "textViewEntryFee");
        Context context = view.getContext();
        k_2.d(context, "context");
        // The fee text is the subtitle run through the shared entry-fee formatter.
        fPTextView2.setText(ResourceUtils.formatEntryFee(context, this.subtitle));
    }

    @Override
    public BillingViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> aVar) {
        return new BillingViewHolder(view, aVar);
    }

    @Override
    public int hashCode() {
        String str = this.subtitle;
        // The hash uses the subtitle, not viewType, so it changes after setSubtitle while equality
        // stays the same.
        return str != null ? str.hashCode() : 0;
    }

    public static final class BillingViewHolder extends j.a.c.d {
        public BillingViewHolder(View view, j.a.b.b<? extends h_2<?>> aVar) {
            super(view, aVar);
        }
    }
}
