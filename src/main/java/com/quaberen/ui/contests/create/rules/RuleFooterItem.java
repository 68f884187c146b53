/*
 * Adds a fixed footer row from the item_rules_footer layout; binding has nothing to do because the
 * item holds no data to show.
 */
package com.quaberen.ui.contests.create.rules;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * The footer reuses RuleHeaderItem's plain view holder because it needs no view references of its
 * own.
 */
public final class RuleFooterItem extends AbstractFlexibleItem<RuleHeaderItem.RulesHeaderViewHolder> {
   @Override
   public boolean equals(Object other) {
      // Any two footer items are equal, so the list treats every footer as the same row; the
      // constant hash keeps this consistent.
      return other instanceof RuleFooterItem;
   }

   @Override
   public int hashCode() {
      return RuleFooterItem.class.hashCode();
   }

   @Override
   public RuleHeaderItem.RulesHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
      return new RuleHeaderItem.RulesHeaderViewHolder(view, adapter);
   }

   @Override
   public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, RuleHeaderItem.RulesHeaderViewHolder holder, int position, List<Object> payloads) {
   }

   @Override
   public int getLayoutRes() {
      return R.layout.item_rules_footer;
   }
}
