/*
 * Supplies a static header row for the player stats list, inflated from a fixed layout with
 * nothing to bind.
 */
package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class HeaderItem extends AbstractFlexibleItem<HeaderItem.HeaderViewHolder> {

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    // Any two HeaderItem instances are equal and share a class-based hash, so the adapter treats
    // every header as the same item.
    return other instanceof HeaderItem;
  }

  @Override
  public int hashCode() {
    return HeaderItem.class.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_player_stats_details_header;
  }

  @Override
  public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new HeaderViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {

  }

  public static final class HeaderViewHolder extends FlexibleViewHolder {
    public HeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
    }
  }

}
