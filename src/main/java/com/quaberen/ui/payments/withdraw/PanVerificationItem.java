/*
 * Renders a verification row whose controls depend on a status string given at construction.
 * bindViewHolder shows the verify button or the status card according to that string. The holder
 * builds the card's two-line status text once, when it is created. Taps on the verify button go to
 * the holder's own click handling, so that listener is also set in the constructor and survives
 * recycling.
 */
package com.quaberen.ui.payments.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.text.span.SpanBuilder;
import com.quaberen.utils.widgets.text.span.SpanStyle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PanVerificationItem extends AbstractFlexibleItem<PanVerificationItem.PanVerificationViewHolder> {
    /**
     * bindViewHolder checks this against "not_submitted" and "pending"; any other value passes
     * false to showIf for both controls.
     */
    private final String status;

    public PanVerificationItem(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }

    public boolean equals(Object other) {
        // Equality ignores status, so two items with different statuses compare equal and share a
        // hash.
        return other instanceof PanVerificationItem;
    }

    public int hashCode() {
        return PanVerificationItem.class.hashCode();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PanVerificationViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        MaterialButton buttonVerify = itemView.findViewById(ViewIds.buttonVerify);
        Intrinsics.checkNotNullExpressionValue(buttonVerify, "buttonVerify");
        // At most one of these two conditions is true, since status cannot equal both strings. For
        // example, "pending" passes false for the button and true for the card.
        com.quaberen.utils.ui.ViewUtils.showIf(buttonVerify, Intrinsics.areEqual(status, "not_submitted"));
        MaterialCardView wrapperStatus = itemView.findViewById(ViewIds.wrapperStatus);
        Intrinsics.checkNotNullExpressionValue(wrapperStatus, "wrapperStatus");
        com.quaberen.utils.ui.ViewUtils.showIf(wrapperStatus, Intrinsics.areEqual(status, "pending"));
    }

    public int getLayoutRes() {
        return R.layout.item_pan_verification;
    }

    public PanVerificationViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PanVerificationViewHolder(view, adapter);
    }

    public static final class PanVerificationViewHolder extends FlexibleViewHolder {
        public PanVerificationViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            MaterialButton buttonVerify = itemView.findViewById(ViewIds.buttonVerify);
            buttonVerify.setOnClickListener(this);
            TextView textViewStatus = itemView.findViewById(ViewIds.textViewStatus);
            Intrinsics.checkNotNullExpressionValue(textViewStatus, "textViewStatus");
            // Built in the constructor rather than on bind because it uses only string and color
            // resources, not the item's status.
            SpanBuilder builder = new SpanBuilder();
            String state = itemView.getContext().getString(R.string.pan_verification_state);
            Intrinsics.checkNotNullExpressionValue(state, "context.getString(R.string.pan_verification_state)");
            builder.append(state);
            builder.newLine();
            String time = itemView.getContext().getString(R.string.pan_verification_time);
            Intrinsics.checkNotNullExpressionValue(time, "context.getString(R.string.pan_verification_time)");
            SpanStyle span = new SpanStyle();
            // The time line gets its own style, with size factor 0.7 and the yellow color, while
            // the state line above it keeps the default style.
            span.setRelativeSize(0.7f);
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            span.setColor(com.quaberen.utils.ui.ResourceUtils.getColor(context, R.color.pan_text_yellow));
            builder.appendStyled(time, span);
            textViewStatus.setText(builder.build());
        }

    }
}
