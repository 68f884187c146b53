/*
 * Shows one of the user's saved UPI entries as a list row: bindViewHolder fills in the name and
 * the UPI string and toggles an image by the entry's status. Items are matched by the entry's id,
 * so a reloaded entry with the same id counts as the same item even if its name or status changed.
 */
package com.quaberen.ui.payments.withdraw;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BhimUpiItem extends AbstractFlexibleItem<BhimUpiItem.BhimUpiViewHolder> {
    private final User.BhimUpi bhimUpi;

    public BhimUpiItem(User.BhimUpi bhimUpi) {
        // Null entries are rejected at construction, which bindViewHolder and equals rely on when
        // they read the entry.
        Intrinsics.checkNotNullParameter(bhimUpi, "bhimUpi");
        this.bhimUpi = bhimUpi;
    }

    public final User.BhimUpi getBhimUpi() {
        return bhimUpi;
    }

    /**
     * Two items whose ids are both null also compare equal, since areEqual treats two nulls as
     * equal.
     */
    public boolean equals(Object other) {
        return other instanceof BhimUpiItem ? Intrinsics.areEqual(this.bhimUpi.getId(), ((BhimUpiItem) other).bhimUpi.getId()) : false;
    }

    public int hashCode() {
        // Every item returns the same hash, which stays consistent with equals whatever the id;
        // equals alone then tells entries apart.
        return BhimUpiItem.class.hashCode();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BhimUpiViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPImageView imageView = (FPImageView) itemView.findViewById(ViewIds.imageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        // The match is exact and case-sensitive: a status of "Active" or null passes false to
        // showIf.
        com.quaberen.utils.ui.ViewUtils.showIf(imageView, Intrinsics.areEqual(this.bhimUpi.getStatus(), "active"));
        TextView textView = (FPTextView) itemView.findViewById(ViewIds.textViewName);
        Intrinsics.checkNotNullExpressionValue(textView, "textViewName");
        textView.setText(this.bhimUpi.getName());
        TextView textViewUpiId = (FPTextView) itemView.findViewById(ViewIds.textViewUpiId);
        Intrinsics.checkNotNullExpressionValue(textViewUpiId, "textViewUpiId");
        textViewUpiId.setText(this.bhimUpi.getUpiStr());
    }

    public int getLayoutRes() {
        return R.layout.item_bhim_upi;
    }

    public BhimUpiViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BhimUpiViewHolder(view, adapter);
    }

    public static final class BhimUpiViewHolder extends FlexibleViewHolder {
        public BhimUpiViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
