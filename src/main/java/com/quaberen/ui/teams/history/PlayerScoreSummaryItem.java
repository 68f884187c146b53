/*
 * A variant of the player score row that keeps name and score as CharSequence, so styled text
 * reaches the views with its spans. Its bind skips the parent's numeric coloring. Equality still
 * uses the parent's string copy of the name.
 */
package com.quaberen.ui.teams.history;

import android.view.View;
import android.widget.TextView;

import com.quaberen.ViewIds;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public final class PlayerScoreSummaryItem extends PlayerScoreDetailsItem {
    private final CharSequence playerName;
    private final CharSequence score;

    public PlayerScoreSummaryItem(CharSequence playerName, CharSequence score) {
        // String.valueOf turns a null argument into the text "null" for the parent's copy, and
        // equals and hashCode then use that copy.
        super(String.valueOf(playerName), String.valueOf(score));
        this.playerName = playerName;
        this.score = score;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerScoreDetailsViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        TextView textViewPlayerName = itemView.findViewById(ViewIds.textViewPlayerName);
        textViewPlayerName.setText(playerName);

        TextView textViewScore = itemView.findViewById(ViewIds.textViewScore);
        textViewScore.setText(score);
    }
}
