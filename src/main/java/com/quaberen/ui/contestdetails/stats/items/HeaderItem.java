package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;

import j.a.b.i.h_2;

import java.util.List;

/**
 * Column header row with no data; every HeaderItem equals every other, so a list holds it as one
 * fixed item.
 */
public final class HeaderItem extends j.a.b.i.c<HeaderItem.HeaderViewHolder> {

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    return other instanceof HeaderItem;
  }

  @Override
  public int hashCode() {
    // The hash is constant per class, matching equals, which ignores instance state.
    return HeaderItem.class.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_player_stats_details_header;
  }

  @Override
  public HeaderViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
    return new HeaderViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {

  }

  public static final class HeaderViewHolder extends j.a.c.d {
    public HeaderViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
      super(view, adapter);
    }
  }

}
