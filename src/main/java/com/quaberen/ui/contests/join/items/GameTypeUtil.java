/*
 * Holds one fee row's label and amount and draws them into the item_join_fee layout when the
 * adapter binds the row. Identity rests on type alone: equals and hashCode ignore label and
 * amount. A list can therefore find the row of a given type and change its text through the
 * setters. The new text appears only when the row is bound again.
 */
package com.quaberen.ui.contests.join.items;

import android.view.View;

import com.quaberen.R;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * One amount row of the join screen's fees: a label and an amount in rupees. The type tells the
 * rows apart (the screen uses 111 for the entry fee and 112 for the amount to pay), so rows of the
 * same type are the same row and their label and amount can be changed in place.
 */
public final class GameTypeUtil extends AbstractFlexibleItem<GameTypeUtil.ViewHolder> {
    private CharSequence label;
    private String amount;
    /**
     * This field is final because equals and hashCode depend on it. Changing it would lose the row
     * in hashed collections.
     */
    private final int type;

    public GameTypeUtil(CharSequence label, String amount, int type) {
        this.label = label;
        this.amount = amount;
        this.type = type;
    }

    public CharSequence getLabel() {
        return label;
    }

    /**
     * Only the data changes here; the view keeps the old label until the adapter rebinds this row.
     * The same holds for setAmount.
     */
    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Two rows of type 111 are equal whatever their labels or amounts, so changing the text
        // never turns a row into a different one.
        return o instanceof GameTypeUtil && ((GameTypeUtil) o).type == type;
    }

    @Override
    public int hashCode() {
        // The type itself is the hash, matching equals.
        return type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_join_fee;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Both text views are looked up from itemView on every bind, because the holder keeps no
        // references to them.
        View view = holder.itemView;
        ((FPTextView) view.findViewById(R.id.textViewFeeLabel)).setText(label);
        ((FPTextView) view.findViewById(R.id.textViewFeeAmount)).setText(view.getContext().getString(R.string.Rs) + " " + amount);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
