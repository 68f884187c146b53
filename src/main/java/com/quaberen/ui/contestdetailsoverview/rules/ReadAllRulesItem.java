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

import j.a.b.i.c;
import j.a.b.i.e_2;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.ArrayList;
import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Toggle row that shows or hides the full rule list; it holds the rule items it stands for so they
 * can be added or taken out together.
 */
public final class ReadAllRulesItem extends e_2<ReadAllRulesItem.ViewHolder, ContestSectionHeaderItem> {
    private final int rulesCount;
    /**
     * Only picks which label is shown; changing it does not rebind the view, so the row must be
     * refreshed for the label to follow.
     */
    private boolean expanded;
    private final ArrayList<c<?>> rulesItems;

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
        // Any two of these rows count as equal, whatever their count or contents.
        return other instanceof ReadAllRulesItem;
    }

    /**
     * Replaces the held items rather than adding to them; an empty list leaves none.
     */
    public final void updateRulesItems(ArrayList<c<?>> readAllRulesItem) {
        k_2.e(readAllRulesItem, "readAllRulesItem");
        rulesItems.clear();
        rulesItems.addAll(readAllRulesItem);
    }

    @Override
    public int hashCode() {
        // Hash is the count alone; rows with different counts are still equal by equals.
        return rulesCount;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.ViewHolder>> adapter, ReadAllRulesItem.ViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        TextView textViewReadAllRules = (FPTextView) holder.itemView.findViewById(ViewIds.textViewReadAllRules);
        k_2.d(textViewReadAllRules, "holder.itemView.textViewReadAllRules");
        String text;
        // The count goes into both labels as a string argument, so the format strings must take
        // one string placeholder.
        if (expanded) {
            Context context = holder.itemView.getContext();
            k_2.d(context, "holder.itemView.context");
            text = context.getString(R.string.hide_all_rules, String.valueOf(rulesCount));
        } else {
            Context context = holder.itemView.getContext();
            k_2.d(context, "holder.itemView.context");
            text = context.getString(R.string.read_all_rules, String.valueOf(rulesCount));
        }
        textViewReadAllRules.setText(text);
    }

    @Override
    public ReadAllRulesItem.ViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.ViewHolder>> adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change this row's contents.
     */
    public final ArrayList<c<?>> getRulesItems() {
        return rulesItems;
    }

    public static final class ViewHolder extends d {
        public ViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
