/*
 * Shows one player's name and score as a list row, coloring the score red when negative and green
 * otherwise. The raw-typed bindViewHolder override casts the holder and forwards to the typed
 * overload, which PlayerScoreSummaryItem overrides. Equality and hashing use only the player name.
 */
package com.quaberen.ui.teams.history;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PlayerScoreDetailsItem extends AbstractFlexibleItem {
    private final String playerName;
    private final String score;

    public PlayerScoreDetailsItem(String name, String score) {
        this.playerName = name;
        this.score = score;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast relies on createViewHolder giving this item's rows a
        // PlayerScoreDetailsViewHolder. Any other holder type throws ClassCastException.
        bindViewHolder(adapter, (PlayerScoreDetailsViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object o) {
        // Two rows with the same name are equal even when their scores differ, matching hashCode.
        // Two null names are also equal.
        if (o instanceof PlayerScoreDetailsItem)
            return Intrinsics.areEqual(getPlayerName(), ((PlayerScoreDetailsItem) o).getPlayerName());
        return false;
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerScoreDetailsViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        TextView textViewPlayerName = itemView.findViewById(ViewIds.textViewPlayerName);
        textViewPlayerName.setText(getPlayerName());

        TextView textViewScore = itemView.findViewById(ViewIds.textViewScore);
        textViewScore.setText(getScore());

        try {
            // The score is parsed as a double and truncated toward zero. For example, "-0.5"
            // becomes 0 and shows green, while "-1.2" becomes -1 and shows red.
            int scoreInt = (int) Double.parseDouble(getScore());
            if (scoreInt < 0) {
                ((TextView) itemView.findViewById(ViewIds.textViewScore)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_red));
            } else {
                ((TextView) itemView.findViewById(ViewIds.textViewScore)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.text_green));
            }
        } catch (Exception e) {
            // A null or non-numeric score throws here. The text is already set, so only the color
            // keeps whatever the view had before, possibly from a previously bound row.
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(getPlayerName());
    }

    public PlayerScoreDetailsViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new PlayerScoreDetailsViewHolder(view, adapter);
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getScore() {
        return score;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_players_score_details;
    }

    public static final class PlayerScoreDetailsViewHolder extends FlexibleViewHolder {
        public PlayerScoreDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
