/*
 * One rule row shown under a section header. The rule string is rendered as HTML through
 * HtmlUtils, with tappable links. Equality and hashing use only the rule text, so the same text
 * under two different headers compares equal.
 */
package com.quaberen.ui.contestdetailsoverview.rules;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContestRulesItem extends AbstractSectionableItem<ContestRulesItem.ViewHolder, ContestSectionHeaderItem> {
    private final String rule;

    public ContestRulesItem(String rule, ContestSectionHeaderItem headerItem) {
        // The header goes to the base class before the rule is checked. The header may be null, as
        // the mask constructor below shows.
        super(headerItem);
        Intrinsics.checkNotNullParameter(rule, "rule");
        this.rule = rule;
    }

    // Leaves out the header when bit 2 of the mask is set.
    public ContestRulesItem(String rule, ContestSectionHeaderItem headerItem, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 builds the item without a header, while mask 0 keeps the header that
        // was passed in.
        this(rule, (mask & 2) != 0 ? null : headerItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_rules;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestRulesItem) {
            return Intrinsics.areEqual(rule, ((ContestRulesItem) other).rule);
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestRulesItem.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView textViewRule = (FPTextView) holder.itemView.findViewById(ViewIds.textViewRule);
        Intrinsics.checkNotNullExpressionValue(textViewRule, "textViewRule");
        textViewRule.setText(HtmlUtils.fromHtml(rule));
        // Without LinkMovementMethod, link spans from the HTML would be drawn but would not
        // respond to taps.
        textViewRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int hashCode() {
        // Hashing the rule string matches equals, which compares the same field.
        return rule.hashCode();
    }

    @Override
    public ContestRulesItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
