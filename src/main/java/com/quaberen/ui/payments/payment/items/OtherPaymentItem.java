/*
 * Supplies one FlexibleAdapter row per payment mode. The adapter inflates the layout from
 * getLayoutRes, builds a holder through createViewHolder, then calls bindViewHolder, which writes
 * the mode's title into the row's text view. The mode is fixed at construction, so showing a
 * different mode means adding a new item rather than changing this one.
 */
package com.quaberen.ui.payments.payment.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.payments.payment.PaymentMode;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * List row showing one payment mode's title. Instances compare equal when they hold equal payment
 * modes, so the adapter tells rows for distinct modes apart.
 */
public final class OtherPaymentItem extends AbstractFlexibleItem<OtherPaymentItem.OtherPaymentViewHolder> {
    private final PaymentMode paymentModes;

    public OtherPaymentItem(PaymentMode paymentModes) {
        // A null mode fails here with an exception, so every later use of paymentModes can assume
        // a value.
        Intrinsics.checkNotNullParameter(paymentModes, "paymentModes");
        this.paymentModes = paymentModes;
    }

    public final PaymentMode getPaymentModes() {
        return paymentModes;
    }

    /**
     * Returns the same field as getPaymentModes; callers can use either name.
     */
    public final PaymentMode getPaymentMode() {
        return paymentModes;
    }

    /**
     * Equality is based on paymentModes, so an update that swaps the mode is seen as a change by
     * the adapter.
     */
    public boolean equals(Object other) {
        return other instanceof OtherPaymentItem
                && Intrinsics.areEqual(this.paymentModes, ((OtherPaymentItem) other).paymentModes);
    }

    /**
     * Hashes the mode itself, so items that equals finds equal, because it compares the same
     * field, always share a hash.
     */
    public int hashCode() {
        return paymentModes.hashCode();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, OtherPaymentViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The view is looked up on each bind rather than cached in the holder. The cast requires
        // the layout's view with this id to be an FPTextView.
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.textView");
        textView.setText(this.paymentModes.getTitle());
    }

    public int getLayoutRes() {
        return R.layout.item_other_payments;
    }

    public OtherPaymentViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new OtherPaymentViewHolder(view, adapter);
    }

    public static final class OtherPaymentViewHolder extends FlexibleViewHolder {
        public OtherPaymentViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
