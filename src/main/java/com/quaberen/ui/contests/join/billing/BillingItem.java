/*
 * Describes one row of the billing summary list, shown with the item_billing layout: a title and a
 * fee subtitle. The adapter makes a BillingViewHolder through createViewHolder and then calls
 * bindViewHolder. bindViewHolder writes the title as given and passes the subtitle to
 * ResourceUtils.formatEntryFee with the view's context. Identity rests on viewType alone, so the
 * adapter treats two rows with the same viewType as the same item even when their texts differ.
 * setTitle and setSubtitle change the text without changing that identity, and the new text shows
 * on the next bind.
 */
package com.quaberen.ui.contests.join.billing;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class BillingItem extends AbstractFlexibleItem<BillingItem.BillingViewHolder> {
    /**
     * Serves both as the RecyclerView view type and as the only key for equals and hashCode.
     */
    private final int viewType;
    /**
     * May be null, and setSubtitle also accepts null; the raw value goes to formatEntryFee at bind
     * time.
     */
    private String subtitle;
    private CharSequence title;

    public BillingItem(CharSequence title, String subtitle, int viewType) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.subtitle = subtitle;
        this.viewType = viewType;
    }

    public final int getViewType() {
        return this.viewType;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(CharSequence title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Example: items built with viewType 3 but titled "Fee" and "Bonus" are equal, since only
        // viewType is compared.
        return (obj instanceof BillingItem) && this.viewType == ((BillingItem) obj).viewType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_billing;
    }

    @Override
    public int getItemViewType() {
        // Returning the custom viewType gives each distinct value its own RecyclerView view-type
        // slot, even though all of them inflate item_billing.
        return this.viewType;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BillingViewHolder billingViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(billingViewHolder, "holder");
        View view = billingViewHolder.itemView;
        FPTextView fPTextView = view.findViewById(ViewIds.textViewEntryFeeTitle);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewEntryFeeTitle");
        fPTextView.setText(this.title);
        FPTextView fPTextView2 = view.findViewById(ViewIds.textViewEntryFee);
        Intrinsics.checkNotNullExpressionValue(fPTextView2, "textViewEntryFee");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        fPTextView2.setText(ResourceUtils.formatEntryFee(context, this.subtitle));
    }

    @Override
    public BillingViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BillingViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        // The hash uses viewType, as equals does, so it stays the same after setSubtitle.
        return this.viewType;
    }

    /**
     * Adds nothing to FlexibleViewHolder; bindViewHolder looks up views by id on itemView on every
     * bind.
     */
    public static final class BillingViewHolder extends FlexibleViewHolder {
        public BillingViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
