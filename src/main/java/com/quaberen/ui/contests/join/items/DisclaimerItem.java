/*
 * Shows a fixed disclaimer row in a FlexibleAdapter list. The item_join_disclaimer layout holds
 * all of its content, so binding sets nothing. equals and hashCode make every instance equal, so a
 * lookup by equality finds the existing row for any instance.
 */
package com.quaberen.ui.contests.join.items;

import android.view.View;

import com.quaberen.R;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * The note under the fee rows that joining takes the amount to pay from the wallet. There is one
 * per list, so every instance is the same row.
 */
public final class DisclaimerItem extends AbstractFlexibleItem<DisclaimerItem.ViewHolder> {

    @Override
    public boolean equals(Object o) {
        // Any DisclaimerItem matches, whatever the instance. Null and other item types do not.
        return o instanceof DisclaimerItem;
    }

    @Override
    public int hashCode() {
        // All instances share one hash, which keeps it consistent with equals above.
        return DisclaimerItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_join_disclaimer;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * There is nothing to bind: the row shows its layout as inflated.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
