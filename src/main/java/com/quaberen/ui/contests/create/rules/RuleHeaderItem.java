/*
 * Adds a fixed header row from the item_rules_header layout; binding does nothing because the item
 * holds no per-row data.
 */
package com.quaberen.ui.contests.create.rules;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class RuleHeaderItem extends AbstractFlexibleItem<RuleHeaderItem.RulesHeaderViewHolder> {

    @Override
    public boolean equals(Object o) {
        // Every RuleHeaderItem equals every other one, and the class-based hash below agrees, so
        // any two header instances compare as the same item.
        return o instanceof RuleHeaderItem;
    }

    @Override
    public int hashCode() {
        return RuleHeaderItem.class.hashCode();
    }

    @Override
    public RulesHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RulesHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RulesHeaderViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_rules_header;
    }

    /**
     * A plain holder with no extra wiring; RuleFooterItem also creates its rows with this class.
     */
    public static final class RulesHeaderViewHolder extends FlexibleViewHolder {

        public RulesHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

}
