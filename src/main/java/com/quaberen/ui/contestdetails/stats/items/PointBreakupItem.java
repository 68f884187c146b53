/*
 * Shows one line of a player's points breakdown: the event, the actual figure and the points
 * awarded. Each value is copied from a PointBreakup into its own text view with no fallback
 * values. The item's hash comes from the wrapped PointBreakup's own hashCode.
 */
package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PointBreakup;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PointBreakupItem extends AbstractFlexibleItem<PointBreakupItem.PointBreakupViewHolder> {

  private final PointBreakup pointBreakup;

  public PointBreakupItem(PointBreakup pointBreakup) {
    Intrinsics.checkNotNullParameter(pointBreakup, "pointBreakup");
    this.pointBreakup = pointBreakup;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    return false;
  }

  @Override
  public int hashCode() {
    return pointBreakup.hashCode();
  }

  @Override
  public int getLayoutRes() {
    // This layout must contain the textViewEvents, textViewActual and textViewPoints views looked
    // up in bind, because a missing view fails the not-null check there with an exception.
    return R.layout.item_player_stats_details;
  }

  @Override
  public PointBreakupViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new PointBreakupViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PointBreakupViewHolder holder, int position, List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    View view = holder.itemView;
    PointBreakup pointBreakup = this.pointBreakup;
    // Each getter's result goes straight to setText. Unlike PlayerScoreItem, a null value leaves
    // the view empty instead of showing a dash.
    TextView textView = view.findViewById(ViewIds.textViewEvents);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewEvents");
    textView.setText(pointBreakup.getEvent());

    textView = view.findViewById(ViewIds.textViewActual);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewActual");
    textView.setText(pointBreakup.getActual());

    textView = view.findViewById(ViewIds.textViewPoints);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewPoints");
    textView.setText(pointBreakup.getPoints());
  }

  public static final class PointBreakupViewHolder extends FlexibleViewHolder {
    public PointBreakupViewHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
    }
  }

}
