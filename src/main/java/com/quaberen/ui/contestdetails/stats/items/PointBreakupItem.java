package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PointBreakup;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * One row in a player's point breakup: event, actual value and points.
 */
public final class PointBreakupItem extends j.a.b.i.c<PointBreakupItem.PointBreakupViewHolder> {

  private final PointBreakup pointBreakup;

  public PointBreakupItem(PointBreakup pointBreakup) {
    k_2.e(pointBreakup, "pointBreakup");
    this.pointBreakup = pointBreakup;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    // Always returns false, so even the same instance never equals itself, and no two breakup rows
    // ever count as the same item.
    return false;
  }

  @Override
  public int hashCode() {
    return pointBreakup.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_player_stats_details;
  }

  @Override
  public PointBreakupViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
    return new PointBreakupViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, PointBreakupViewHolder holder, int position, List<Object> payloads) {
    k_2.e(holder, "holder");
    View view = holder.itemView;
    // The field is copied to a local once; all three texts come from that one breakup.
    PointBreakup pointBreakup = this.pointBreakup;
    TextView textView = view.findViewById(ViewIds.textViewEvents);
    k_2.d(textView, "textViewEvents");
    textView.setText(pointBreakup.getEvent());

    textView = view.findViewById(ViewIds.textViewActual);
    k_2.d(textView, "textViewActual");
    textView.setText(pointBreakup.getActual());

    textView = view.findViewById(ViewIds.textViewPoints);
    k_2.d(textView, "textViewPoints");
    // The points text is set directly from getPoints(), with no formatting or null check.
    textView.setText(pointBreakup.getPoints());
  }

  public static final class PointBreakupViewHolder extends j.a.c.d {
    public PointBreakupViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
      super(view, adapter);
    }
  }

}
