/*
 * A list row for the flexible adapter that shows one billing charge as a key and value text pair,
 * with an info icon that appears only when the charge carries info. The view holder wires the
 * icon's tap to the adapter's item click listener, passing the row's adapter position, so the
 * screen can look up the tapped item and read its info through getInfo. Rows compare by identity,
 * so each instance is a distinct entry to the adapter even when two share the same texts.
 */
package com.quaberen.ui.contests.create.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.BillingCharge;
import com.quaberen.utils.ui.ViewUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BillingChargeItem extends AbstractFlexibleItem<BillingChargeItem.ChargeViewHolder> {

    public static final class ChargeViewHolder extends FlexibleViewHolder {
        public ChargeViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            AppCompatImageView textViewInfo = this.itemView.findViewById(R.id.textViewInfo);
            textViewInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener receives the icon view, not the whole row, together with the
                    // row's current adapter position.
                    ChargeViewHolder.this.mAdapter.mItemClickListener.onItemClick(view, ChargeViewHolder.this.getFlexibleAdapterPosition());
                }
            });
        }
    }

    private final CharSequence key;
    private final CharSequence value;
    private final BillingCharge.Info info;

    public final BillingCharge.Info getInfo() {
        return info;
    }

    public BillingChargeItem(CharSequence key, CharSequence value, BillingCharge.Info info) {
        this.key = key;
        this.value = value;
        this.info = info;
    }

    // The shorter forms leave the rest at the defaults: an empty key or value and no info.
    public BillingChargeItem(CharSequence key) {
        // Mask 6 sets bits 2 and 4, so the value becomes "" and info becomes null while the given
        // key is kept.
        this(key, null, null, 6, null);
    }

    public BillingChargeItem(CharSequence key, CharSequence value) {
        // Mask 4 sets only bit 4, so only info falls back to null.
        this(key, value, null, 4, null);
    }

    // Each set bit of mask replaces the matching argument with its default.
    public BillingChargeItem(CharSequence key, CharSequence value, BillingCharge.Info info, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to key, bit 2 to value and bit 4 to info; key and value default to "" and
        // info to null, and the marker argument is ignored.
        this((mask & 1) != 0 ? "" : key, (mask & 2) != 0 ? "" : value, (mask & 4) != 0 ? null : info);
    }

    public BillingChargeItem() {
        // Mask 7 sets all three bits, giving key "", value "" and info null.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality means the adapter never treats two separately built rows as the same
        // item.
        return other == this;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChargeViewHolder holder, int position, List<Object> payloads) {
        TextView textViewKey = holder.itemView.findViewById(R.id.textViewKey);
        textViewKey.setText(this.key);
        TextView textViewValue = holder.itemView.findViewById(R.id.textViewValue);
        textViewValue.setText(this.value);
        AppCompatImageView textViewInfo = holder.itemView.findViewById(R.id.textViewInfo);
        // The click listener stays attached on every row; hiding the icon is what keeps rows
        // without info from offering the tap.
        ViewUtils.setVisible(textViewInfo, this.info != null);
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which is consistent with identity equals because
        // equal objects always share it.
        return BillingChargeItem.class.hashCode();
    }

    @Override
    public ChargeViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChargeViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_billing;
    }
}
