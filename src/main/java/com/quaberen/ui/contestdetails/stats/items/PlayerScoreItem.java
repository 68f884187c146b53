/*
 * Shows one player's score as a list row with photo, name, position label and total points taken
 * from a PlayerScore. A missing position or score is shown as a dash rather than hiding the view.
 * Items are matched and hashed by the score's id alone, which keeps equals and hashCode
 * consistent.
 */
package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PlayerScore;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.widgets.CircleImageView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScoreItem extends AbstractFlexibleItem<PlayerScoreItem.PlayerScoreViewHolder> {
  private final PlayerScore playerScore;

  public PlayerScoreItem(PlayerScore playerScore) {
    Intrinsics.checkNotNullParameter(playerScore, "playerScore");
    this.playerScore = playerScore;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    // areEqual is null-safe, so two scores whose ids are both null are equal. hashCode passes the
    // same id to Objects.hashCode, which returns 0 for null.
    return other instanceof PlayerScoreItem
        ? Intrinsics.areEqual(((PlayerScoreItem) other).playerScore.getId(), this.playerScore.getId())
        : false;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(this.playerScore.getId());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_player_score;
  }

  @Override
  public PlayerScoreViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
    return new PlayerScoreViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerScoreViewHolder holder, int position, List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    View view = holder.itemView;
    ((CircleImageView) view.findViewById(ViewIds.imageViewPlayer)).setImageUrl(playerScore.getPlayer() != null ? playerScore.getPlayer().getPhoto() : null);
    TextView textView = view.findViewById(ViewIds.textViewPlayerName);
    Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayerName");
    textView.setText(playerScore.getPlayer() != null ? playerScore.getPlayer().getName() : null);
    // This test covers both a missing player and a missing style, and in either case the view
    // shows "-".
    if ((playerScore.getPlayer() != null ? playerScore.getPlayer().getStyle() : null) != null) {
      textView = view.findViewById(ViewIds.textViewPlayerStyle);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayerStyle");
      textView.setText(PositionLabels.instance.positionLabel(playerScore.getPlayer().getStyle()));
    } else {
      textView = view.findViewById(ViewIds.textViewPlayerStyle);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPlayerStyle");
      textView.setText("-");
    }
    if (playerScore.getTotalScore() != null) {
      textView = view.findViewById(ViewIds.textViewPoints);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPoints");
      // intValue drops any fractional part before the value_points string formats the number, so a
      // fractional total of 12.7 is shown as 12. A null total shows "-" instead.
      textView.setText(view.getContext().getString(R.string.value_points, String.valueOf(playerScore.getTotalScore().intValue())));
    } else {
      textView = view.findViewById(ViewIds.textViewPoints);
      Intrinsics.checkNotNullExpressionValue(textView, "textViewPoints");
      textView.setText("-");
    }
  }

  public static final class PlayerScoreViewHolder extends FlexibleViewHolder {
    public PlayerScoreViewHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter, true);
    }
  }
}
