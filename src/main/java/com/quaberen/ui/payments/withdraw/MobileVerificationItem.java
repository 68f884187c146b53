/*
 * Provides a fixed row whose content comes entirely from its layout, since the item carries no
 * data. The only behavior sits in the holder, which sends taps on the layout's verify button to
 * the holder's own click handling.
 */
package com.quaberen.ui.payments.withdraw;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MobileVerificationItem extends AbstractFlexibleItem<MobileVerificationItem.MobileVerificationViewHolder> {

    public MobileVerificationItem() {
    }

    public boolean equals(Object other) {
        // All instances compare equal and share one hash, so any two of these rows count as the
        // same item.
        return other instanceof MobileVerificationItem;
    }

    public int hashCode() {
        return MobileVerificationItem.class.hashCode();
    }

    /**
     * Left empty because nothing in the row depends on item state.
     */
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MobileVerificationViewHolder holder, int position, List<Object> payloads) {

    }

    public int getLayoutRes() {
        return R.layout.item_mobile_verification;
    }

    public MobileVerificationViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MobileVerificationViewHolder(view, adapter);
    }

    public static final class MobileVerificationViewHolder extends FlexibleViewHolder {
        public MobileVerificationViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            MaterialButton buttonVerify = itemView.findViewById(ViewIds.buttonVerify);
            Intrinsics.checkNotNullExpressionValue(buttonVerify, "itemView.buttonVerify");
            // Wired once when the holder is created, so a recycled row keeps its listener without
            // any work during bind.
            buttonVerify.setOnClickListener(this);
        }
    }
}
