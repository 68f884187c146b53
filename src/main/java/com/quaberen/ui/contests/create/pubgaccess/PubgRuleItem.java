/*
 * Shows one rule string as a FlexibleAdapter row, drawing the text on a MaterialButton in the
 * item_pubg_creator_rule layout.
 */
package com.quaberen.ui.contests.create.pubgaccess;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PubgRuleItem extends AbstractFlexibleItem<PubgRuleItem.PubgRuleViewHolder> {


    private final String rule;

    public PubgRuleItem(String rule) {
        this.rule = rule;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PubgRuleItem) {
            PubgRuleItem item = (PubgRuleItem) o;
            // Intrinsics.areEqual is null-safe equality, so two items whose rule strings are
            // equal, or both null, compare equal.
            return Intrinsics.areEqual(rule, item.rule);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All PubgRuleItem instances share one hash, which agrees with the text-based equals
        // because equal items always hash alike.
        return PubgRuleItem.class.hashCode();
    }

    @Override
    public PubgRuleViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PubgRuleViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_creator_rule;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PubgRuleViewHolder holder, int position, List<Object> payloads) {
        // The view with id textViewRule is assigned to a MaterialButton, so the layout must put a
        // MaterialButton or a subclass there, or the assignment throws ClassCastException.
        MaterialButton button = holder.itemView.findViewById(ViewIds.textViewRule);
        button.setText(rule);
    }

    public static final class PubgRuleViewHolder extends FlexibleViewHolder {
        public PubgRuleViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
