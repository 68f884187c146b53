/*
 * Shows one redemption option as a selectable row with an icon, a title, a radio button and an
 * optional action button. Selection lives in the adapter, not in the item, so the radio marks
 * follow a selection change only after the rows are rebound. The holder sends taps on the radio
 * button and the action button to the adapter's item click listener, along with the row position.
 */
package com.quaberen.ui.payments.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.RedemptionType;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RedemptionItem extends AbstractFlexibleItem<RedemptionItem.RedemptionViewHolder> {
    /**
     * May be null. A null or empty value makes bindViewHolder pass true to hideIf for the action
     * button.
     */
    private final String buttonText;
    private final RedemptionType redemptionType;
    /**
     * Accepts styled text as well as plain strings; it is set on the text view unchanged.
     */
    private final CharSequence title;

    public RedemptionItem(RedemptionType redemptionType, CharSequence title, String buttonLabel) {
        Intrinsics.checkNotNullParameter(redemptionType, "redemptionType");
        Intrinsics.checkNotNullParameter(title, "title");
        this.redemptionType = redemptionType;
        this.title = title;
        this.buttonText = buttonLabel;
    }

    public boolean equals(Object other) {
        // Equality uses only the type's id, and hashCode uses the same id.
        // Two items with the same id but a different title compare equal and share a hash.
        return other instanceof RedemptionItem ? Intrinsics.areEqual(this.redemptionType.getId(), ((RedemptionItem) other).redemptionType.getId()) : false;
    }

    public int hashCode() {
        return Objects.hashCode(this.redemptionType.getId());
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RedemptionViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPImageView imageView = itemView.findViewById(ViewIds.imageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        ImageLoadersKt.loadImage(imageView, this.redemptionType.getIcon());
        TextView textView = itemView.findViewById(ViewIds.textView);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(this.title);
        RadioButton radioButton = itemView.findViewById(ViewIds.radioButton);
        Intrinsics.checkNotNullExpressionValue(radioButton, "radioButton");
        // For example, with selected positions [2], the row at position 2 is checked and every
        // other row is unchecked, so a stale check mark on a recycled view is cleared.
        radioButton.setChecked(adapter.getSelectedPositions().contains(position));
        Button buttonAction = itemView.findViewById(ViewIds.buttonAction);
        Intrinsics.checkNotNullExpressionValue(buttonAction, "buttonAction");
        buttonAction.setText(String.valueOf(this.buttonText));
        Button buttonAction2 = itemView.findViewById(ViewIds.buttonAction);
        Intrinsics.checkNotNullExpressionValue(buttonAction2, "buttonAction");
        CharSequence charSequence = this.buttonText;
        // The emptiness test is on the raw field, not the text just set: for "" or null, the
        // hideIf argument is true.
        ViewUtils.hideIf(buttonAction2, charSequence == null || charSequence.length() == 0);
    }

    public RedemptionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RedemptionViewHolder(view, adapter);
    }

    public final RedemptionType getRedemptionType() {
        return this.redemptionType;
    }

    public int getLayoutRes() {
        return R.layout.item_withdraw;
    }

    public static final class RedemptionViewHolder extends FlexibleViewHolder {
        public RedemptionViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            AppCompatRadioButton appCompatRadioButton = itemView.findViewById(ViewIds.radioButton);
            // Clears any checked-change listener, so setChecked during bind notifies no one.
            appCompatRadioButton.setOnCheckedChangeListener(null);
            MaterialButton materialButton = itemView.findViewById(ViewIds.buttonAction);
            materialButton.setOnClickListener(this);
            AppCompatRadioButton appCompatRadioButton2 = itemView.findViewById(ViewIds.radioButton);
            // Both the action button and the radio button report to this holder, so a tap on
            // either reaches onClick below.
            appCompatRadioButton2.setOnClickListener(this);
        }

        public void onClick(View view) {
            // When the holder has no adapter position, the tap falls back to the base class
            // handling.
            if (getFlexibleAdapterPosition() == RecyclerView.NO_POSITION) {
                super.onClick(view);
            } else {
                // Otherwise the tap goes straight to the item click listener with the clicked view
                // and position, skipping the base class. With a null listener, the tap is dropped.
                if (mAdapter.mItemClickListener != null)
                    mAdapter.mItemClickListener.onItemClick(view, getFlexibleAdapterPosition());
            }
        }
    }
}
