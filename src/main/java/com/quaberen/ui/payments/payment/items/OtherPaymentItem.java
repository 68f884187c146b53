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
 * List row showing one payment mode's title. All instances compare equal and share one hash, so
 * the adapter treats any two of them as the same item regardless of which mode they hold.
 */
public final class OtherPaymentItem extends AbstractFlexibleItem<OtherPaymentItem.OtherPaymentViewHolder> {
    private final PaymentMode paymentModes;

    public OtherPaymentItem(PaymentMode paymentModes) {
        // Rejects a null mode here, at construction, rather than later when the row is bound.
        Intrinsics.checkNotNullParameter(paymentModes, "paymentModes");
        this.paymentModes = paymentModes;
    }

    public final PaymentMode getPaymentModes() {
        return paymentModes;
    }

    public final PaymentMode getPaymentMode() {
        return paymentModes;
    }

    /**
     * Equality ignores paymentModes; an update that only swaps the mode may not be seen as a
     * change by the adapter.
     */
    public boolean equals(Object other) {
        return other instanceof OtherPaymentItem;
    }

    public int hashCode() {
        return OtherPaymentItem.class.hashCode();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, OtherPaymentViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.textView");
        // Payloads are ignored; every bind rewrites the title in full.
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
