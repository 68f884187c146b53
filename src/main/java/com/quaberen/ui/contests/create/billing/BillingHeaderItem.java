/*
 * A section header row for the billing list that shows an icon, a title and a subtitle. Two
 * headers count as the same item whenever their headerId matches, whatever their texts or image.
 * Because of this, the adapter can match a rebuilt header against an earlier one that has the same
 * id.
 */
package com.quaberen.ui.contests.create.billing;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class BillingHeaderItem extends AbstractFlexibleItem<BillingHeaderItem.HeaderViewHolder> {

    private final int headerId;
    private final CharSequence title;
    private final CharSequence subTitle;
    private final int imageResId;

    public BillingHeaderItem(int headerId, CharSequence title, CharSequence subTitle, int imageResId) {
        this.headerId = headerId;
        this.title = title;
        this.subTitle = subTitle;
        this.imageResId = imageResId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BillingHeaderItem) {
            BillingHeaderItem inItem = (BillingHeaderItem) obj;
            // Only headerId is compared, so for example two headers with id 3 but different titles
            // are equal.
            return this.headerId == inItem.headerId;
        } else
            return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        // Despite its name, runButton is the header's icon view, and imageResId goes straight into
        // it as a drawable resource.
        AppCompatImageView runButton = holder.itemView.findViewById(R.id.imageViewIcon);
        runButton.setImageResource(this.imageResId);

        TextView textViewSubTitle = holder.itemView.findViewById(R.id.textViewSubTitle);
        textViewSubTitle.setText(this.subTitle);

        TextView textViewTitle = holder.itemView.findViewById(R.id.textViewTitle);
        textViewTitle.setText(this.title);
    }

    @Override
    public int hashCode() {
        // A constant class hash keeps the equals contract: headers with the same id always hash
        // alike, and headers with different ids are told apart by equals.
        return BillingHeaderItem.class.hashCode();
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    public static final class HeaderViewHolder extends FlexibleViewHolder {
        public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            // The holder adds nothing to the base class; bindViewHolder looks up each view on
            // every bind.
            super(view, adapter);
        }
    }

    public final int getHeaderId() {
        return headerId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_billing_header;
    }
}
