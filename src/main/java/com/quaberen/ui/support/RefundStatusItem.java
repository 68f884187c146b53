/*
 * Shows one ClaimRefund as a list row with its status, claim id, reason and time texts, for a
 * FlexibleAdapter that inflates item_refund_status and calls bindViewHolder on each bind. The
 * claim id arrives as HTML and is converted with HtmlUtils.fromHtml before display. The other
 * three texts are set as given. Items compare by refund id, and every instance shares one hash
 * code.
 */
package com.quaberen.ui.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ClaimRefund;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class RefundStatusItem extends AbstractFlexibleItem<RefundStatusItem.RefundStatusViewHolder> {
    /**
     * Source of every text in the row. It must be non-null, because equals and bindViewHolder call
     * it directly.
     */
    private final ClaimRefund refundStatus;

    public RefundStatusItem(ClaimRefund refundStatus) {
        super();
        this.refundStatus = refundStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RefundStatusItem) {
            return Objects.equals(this.refundStatus.getId(), ((RefundStatusItem) o).refundStatus.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RefundStatusViewHolder holder, int position, List<Object> payloads) {
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textViewStatus);
        textView.setText(this.refundStatus.getStatusText());
        TextView textView2 = (FPTextView) holder.itemView.findViewById(ViewIds.textViewClaimedId);
        textView2.setText(HtmlUtils.fromHtml(this.refundStatus.getClaimIdHtml()));
        TextView textView3 = (FPTextView) holder.itemView.findViewById(ViewIds.textViewReason);
        textView3.setText(this.refundStatus.getReasonText());
        // The reason view is fetched again here. Its text was already set above, and this step
        // only decides its visibility.
        TextView textView4 = (FPTextView) holder.itemView.findViewById(ViewIds.textViewReason);
        // Only a null or zero-length reason hides the line. Any other value, even whitespace
        // alone, keeps it shown.
        CharSequence reasonText = this.refundStatus.getReasonText();
        // Hide the reason line when there is no reason text
        ViewUtils.setGone(textView4, reasonText == null || reasonText.length() == 0);
        // The time text is set last and, unlike the reason, is never hidden when empty.
        TextView textView5 = (FPTextView) holder.itemView.findViewById(ViewIds.textViewTime);
        textView5.setText(this.refundStatus.getTimeText());
    }

    @Override
    public int hashCode() {
        return RefundStatusItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_refund_status;
    }

    @Override
    public RefundStatusViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RefundStatusViewHolder(view, adapter);
    }

    public static final class RefundStatusViewHolder extends FlexibleViewHolder {
        public RefundStatusViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
