/*
 * A toggle row under a rules header that reads "read all" or "hide all" along with the number of
 * rules. It holds an expanded flag, changed only through setExpanded, that decides which string
 * bindViewHolder shows. It also holds a list of rule items that callers replace through
 * updateRulesItems and read back through getRulesItems. All instances are equal, whatever their
 * count or state.
 */
package com.quaberen.ui.contestdetailsoverview.rules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReadAllRulesItem extends AbstractSectionableItem<ReadAllRulesItem.ViewHolder, ContestSectionHeaderItem> {
    /**
     * Fixed at construction and shown in the text; it is not derived from the size of rulesItems.
     */
    private final int rulesCount;
    /**
     * Starts false, so the first bind shows the read_all_rules text until setExpanded(true) is
     * called and the row is bound again.
     */
    private boolean expanded;
    /**
     * Owned by this item and never reassigned; updates replace its contents in place.
     */
    private final ArrayList<AbstractFlexibleItem<?>> rulesItems;

    public ReadAllRulesItem(int rulesCount, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.rulesCount = rulesCount;
        rulesItems = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_read_all_rules;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object other) {
        // Any two ReadAllRulesItem instances compare equal, so a new one with a different count or
        // state matches the old one.
        return other instanceof ReadAllRulesItem;
    }

    public final void updateRulesItems(ArrayList<AbstractFlexibleItem<?>> readAllRulesItem) {
        Intrinsics.checkNotNullParameter(readAllRulesItem, "readAllRulesItem");
        // The list is cleared before the copy, so passing the list from getRulesItems itself
        // leaves it empty.
        rulesItems.clear();
        rulesItems.addAll(readAllRulesItem);
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the count.
        return ReadAllRulesItem.class.hashCode();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ReadAllRulesItem.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textViewReadAllRules = (FPTextView) holder.itemView.findViewById(ViewIds.textViewReadAllRules);
        Intrinsics.checkNotNullExpressionValue(textViewReadAllRules, "holder.itemView.textViewReadAllRules");
        String text;
        // The flag picks between the hide and read strings, with the count passed as a string
        // argument; for example, a count of 5 passes "5".
        if (expanded) {
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            text = context.getString(R.string.hide_all_rules, String.valueOf(rulesCount));
        } else {
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            text = context.getString(R.string.read_all_rules, String.valueOf(rulesCount));
        }
        textViewReadAllRules.setText(text);
    }

    @Override
    public ReadAllRulesItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Returns the live internal list rather than a copy, so changes by the caller show up here.
     */
    public final ArrayList<AbstractFlexibleItem<?>> getRulesItems() {
        return rulesItems;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
