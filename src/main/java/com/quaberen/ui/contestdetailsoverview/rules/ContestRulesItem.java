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

import j.a.b.i.e_2;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.g_2;
import kotlin.b0.d.k_2;

/**
 * A rule row that hangs under a contest section header and shows one rule string rendered from
 * HTML.
 */
public final class ContestRulesItem extends e_2<ContestRulesItem.ViewHolder, ContestSectionHeaderItem> {
    private final String rule;

    public ContestRulesItem(String rule, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        k_2.e(rule, "rule");
        this.rule = rule;
    }

    // Leaves out the header when bit 2 of the mask is set.
    public ContestRulesItem(String rule, ContestSectionHeaderItem headerItem, int mask, g_2 marker) {
        this(rule, (mask & 2) != 0 ? null : headerItem);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_rules;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestRulesItem) {
            // Equality is by rule text only, so two rows with the same text count as the same item
            // whatever header they sit under.
            return k_2.a(rule, ((ContestRulesItem) other).rule);
        }
        return false;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.ViewHolder>> adapter, ContestRulesItem.ViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        TextView textViewRule = (FPTextView) holder.itemView.findViewById(ViewIds.textViewRule);
        k_2.d(textViewRule, "textViewRule");
        // The rule is parsed as HTML, so tags in it take effect rather than showing as text.
        textViewRule.setText(HtmlUtils.fromHtml(rule));
        // Without this movement method, links in the parsed HTML would show but not respond to
        // taps.
        textViewRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int hashCode() {
        // Matches equals: both depend on the rule text alone.
        return rule.hashCode();
    }

    @Override
    public ContestRulesItem.ViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.ViewHolder>> adapter) {
        return new ViewHolder(view, adapter);
    }

    public static final class ViewHolder extends d {
        public ViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
