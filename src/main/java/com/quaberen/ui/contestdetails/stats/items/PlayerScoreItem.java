package com.quaberen.ui.contestdetails.stats.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.PlayerScore;
import com.quaberen.utils.PositionLabels;
import com.quaberen.utils.widgets.CircleImageView;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Row showing one player's photo, name, position label and total points.
 */
public final class PlayerScoreItem extends j.a.b.i.c<PlayerScoreItem.PlayerScoreViewHolder> {
  private final PlayerScore playerScore;

  public PlayerScoreItem(PlayerScore playerScore) {
    k_2.e(playerScore, "playerScore");
    this.playerScore = playerScore;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object other) {
    // Rows are equal when their player score ids match.
    return other instanceof PlayerScoreItem
        ? k_2.a(((PlayerScoreItem) other).playerScore.getId(), this.playerScore.getId())
        : false;
  }

  @Override
  public int hashCode() {
    return this.playerScore.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_player_score;
  }

  @Override
  public PlayerScoreViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
    return new PlayerScoreViewHolder(view, adapter);
  }

  @Override
  public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, PlayerScoreViewHolder holder, int position, List<Object> payloads) {
    k_2.e(holder, "holder");
    View view = holder.itemView;
    ((CircleImageView) view.findViewById(ViewIds.imageViewPlayer)).setImageUrl(playerScore.getPlayer() != null ? playerScore.getPlayer().getPhoto() : null);
    TextView textView = view.findViewById(ViewIds.textViewPlayerName);
    k_2.d(textView, "textViewPlayerName");
    textView.setText(playerScore.getPlayer() != null ? playerScore.getPlayer().getName() : null);
    // With no player or no style, "-" stands in for the position label.
    if ((playerScore.getPlayer() != null ? playerScore.getPlayer().getStyle() : null) != null) {
      textView = view.findViewById(ViewIds.textViewPlayerStyle);
      k_2.d(textView, "textViewPlayerStyle");
      textView.setText(PositionLabels.instance.positionLabel(playerScore.getPlayer().getStyle()));
    } else {
      textView = view.findViewById(ViewIds.textViewPlayerStyle);
      k_2.d(textView, "textViewPlayerStyle");
      textView.setText("-");
    }
    if (playerScore.getTotalScore() != null) {
      textView = view.findViewById(ViewIds.textViewPoints);
      k_2.d(textView, "textViewPoints");
      // The total score is cut to an integer before formatting, so 12.7 shows as 12.
      textView.setText(view.getContext().getString(R.string.value_points, String.valueOf(playerScore.getTotalScore().intValue())));
    } else {
      textView = view.findViewById(ViewIds.textViewPoints);
      k_2.d(textView, "textViewPoints");
      textView.setText("-");
    }
  }

  public static final class PlayerScoreViewHolder extends j.a.c.d {
    public PlayerScoreViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
      // The extra true flag is passed to the base holder here, unlike the other holders in this
      // package.
      super(view, adapter, true);
    }
  }
}
