/*
 * Wraps one Contest.RefundReason as a FlexibleAdapter row that shows the reason text on a
 * MaterialButton and outlines the button in the dark accent colour when the adapter reports the
 * row's position as selected. The adapter builds the holder through getLayoutRes and
 * createViewHolder, then calls bindViewHolder on each bind. Items compare by reason id.
 */
package com.quaberen.ui.support;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class RefundReasonItem extends AbstractFlexibleItem<RefundReasonItem.RefundReasonViewHolder> {
    /**
     * The wrapped reason. Its id drives equals and its text is shown on the button. It must be
     * non-null, because both methods call into it directly.
     */
    private final Contest.RefundReason refundReason;

    public RefundReasonItem(Contest.RefundReason refundReason) {
        super();
        this.refundReason = refundReason;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RefundReasonItem) {
            return Objects.equals(this.refundReason.getId(), ((RefundReasonItem) o).refundReason.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RefundReasonViewHolder holder, int position, List<Object> payloads) {
        Button button = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonRefundReason);
        button.setText(this.refundReason.getReason());
        // Selected reasons get the accent outline
        if (adapter.getSelectedPositions().contains(position)) {
            ((MaterialButton) holder.itemView.findViewById(ViewIds.buttonRefundReason)).setStrokeColorResource(R.color.colorAccentDark);
        } else {
            ((MaterialButton) holder.itemView.findViewById(ViewIds.buttonRefundReason)).setStrokeColorResource(R.color.divider);
        }
    }

    @Override
    public int hashCode() {
        return RefundReasonItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_refund_claim;
    }

    @Override
    public RefundReasonViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RefundReasonViewHolder(view, adapter);
    }

    public static final class RefundReasonViewHolder extends FlexibleViewHolder {
        public RefundReasonViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * Returns the same object as getRefundReason.
     */
    public final Contest.RefundReason getReason() {
        return getRefundReason();
    }

    public final Contest.RefundReason getRefundReason() {
        return this.refundReason;
    }
}
