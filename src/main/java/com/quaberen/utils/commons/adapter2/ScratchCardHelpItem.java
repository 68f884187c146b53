/*
 * This is a FlexibleAdapter row with no data of its own. It inflates utils_item_scratch_card_help
 * and puts the help string into its textView on every bind. Because equals holds between any two
 * instances and hashCode is fixed per class, the adapter's item comparison treats every instance
 * as the same item.
 */
package com.quaberen.utils.commons.adapter2;

import android.view.View;
import android.widget.TextView;

import com.quaberen.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * The row under the scratch cards that explains how they work; tapping it opens the help page.
 */
public class ScratchCardHelpItem extends AbstractFlexibleItem<ScratchCardHelpItem.ViewHolder> {

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * Every instance is equal to every other, which matches hashCode below giving one value for
     * all instances.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof ScratchCardHelpItem;
    }

    @Override
    public int hashCode() {
        return ScratchCardHelpItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.utils_item_scratch_card_help;
    }

    @NotNull
    @Override
    public ViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable ViewHolder holder, int position, @NotNull List<Object> payloads) {
        // A null holder has no view to fill, so the bind is skipped.
        if (holder == null) return;
        ((TextView) holder.itemView.findViewById(R.id.textView)).setText(R.string.utils_scratch_card_help);
    }
}
