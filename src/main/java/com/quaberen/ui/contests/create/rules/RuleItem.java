/*
 * Shows one rule as a list row in the textViewRule view of the item_rules layout. The rule is a
 * CharSequence, so it can carry styled or link spans.
 */
package com.quaberen.ui.contests.create.rules;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RuleItem extends AbstractFlexibleItem<RuleItem.RuleTextViewHolder> {

    private final CharSequence rule;

    public RuleItem(CharSequence rule) {
        this.rule = rule;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by rule content, using the null-safe Intrinsics.areEqual, and hashCode below
        // uses the same content, so equal items hash alike.
        return o instanceof RuleItem ? Intrinsics.areEqual(rule, ((RuleItem) o).rule) : false;
    }

    @Override
    public int hashCode() {
        return rule.hashCode();
    }

    @Override
    public RuleTextViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new RuleTextViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RuleTextViewHolder holder, int position, List<Object> payloads) {
        TextView textViewRule = holder.itemView.findViewById(ViewIds.textViewRule);
        // LinkMovementMethod makes clickable spans inside the rule respond to taps; without it,
        // link text would show but do nothing when tapped.
        textViewRule.setMovementMethod(LinkMovementMethod.getInstance());
        textViewRule.setText(rule);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_rules;
    }

    /**
     * A holder with no extra setup; the text view is looked up again on each bind rather than
     * stored here.
     */
    public static final class RuleTextViewHolder extends FlexibleViewHolder {

        public RuleTextViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
