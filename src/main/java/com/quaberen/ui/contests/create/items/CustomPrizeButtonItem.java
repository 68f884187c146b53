/*
 * Shows a single button row whose label comes from the item, and reports a tap on that button to
 * the adapter's item click listener along with the row's adapter position. The label is stored in
 * the item and written to the button on every bind. The click wiring happens once, in the holder's
 * constructor, so it stays in place as the holder is rebound to other items.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class CustomPrizeButtonItem extends AbstractHeaderItem<CustomPrizeButtonItem.CustomPrizeButtonViewHolder> {
    /**
     * Button label; equality compares it, so two items with the same text count as the same item.
     */
    private String buttonText;

    public CustomPrizeButtonItem(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Compares labels with null tolerated, so two items with null text are equal; an object of any
     * other type is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CustomPrizeButtonItem) {
            return Objects.equals(this.buttonText, ((CustomPrizeButtonItem) o).buttonText);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.buttonText.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_custom_prize_button;
    }

    @Override
    public CustomPrizeButtonViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CustomPrizeButtonViewHolder(view, adapter);
    }

    /**
     * Only the label changes per bind, and payloads are ignored.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CustomPrizeButtonViewHolder holder, int position, List<Object> payloads) {
        Button button = (MaterialButton) holder.itemView.findViewById(ViewIds.buttonSelectPrize);
        button.setText(this.buttonText);
    }

    public static final class CustomPrizeButtonViewHolder extends FlexibleViewHolder {
        public CustomPrizeButtonViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            // Clicks are forwarded to the adapter's item click listener.
            ((MaterialButton) itemView.findViewById(ViewIds.buttonSelectPrize)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The position is read at click time rather than captured at construction, so
                    // it reflects where the holder currently sits in the adapter.
                    CustomPrizeButtonViewHolder.this.mAdapter.mItemClickListener.onItemClick(it, CustomPrizeButtonViewHolder.this.getFlexibleAdapterPosition());
                }
            });
        }
    }
}
