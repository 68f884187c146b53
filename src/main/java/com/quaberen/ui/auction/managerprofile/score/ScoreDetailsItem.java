package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.PlayerScore;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.b;
import j.a.b.i.h_2;

import java.text.MessageFormat;
import java.util.List;

import kotlin.b0.d.k_2;

/**
 * One player's score breakdown row. Equality is by the score id.
 */
public final class ScoreDetailsItem extends j.a.b.i.c {
    private final PlayerScore scoreDetail;

    public ScoreDetailsItem(PlayerScore playerScore) {
        k_2.e(playerScore, "scoreDetail");
        this.scoreDetail = playerScore;
    }

    @Override
    public void bindViewHolder(b adapter, RecyclerView.d0 holder, int position, List list) {
        bindViewHolder(adapter, (ScoreDetailsViewHolder) holder, position, list);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScoreDetailsItem) {
            // k_2.a is used rather than ==, so ids are compared by value and two null ids count as
            // equal.
            return k_2.a(this.scoreDetail.getId(), ((ScoreDetailsItem) obj).scoreDetail.getId());
        }
        return false;
    }

    public void bindViewHolder(b<h_2<?>> adapter, ScoreDetailsViewHolder scoreDetailsViewHolder, int position, List<? extends Object> list) {
        k_2.e(scoreDetailsViewHolder, "holder");
        k_2.e(list, "payloads");
        View itemView = scoreDetailsViewHolder.itemView;
        TextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
        k_2.d(textViewPlayerName, "textViewPlayerName");
        Player player = this.scoreDetail.getPlayer();
        // A missing player leaves the name blank rather than failing.
        textViewPlayerName.setText(player != null ? player.getName() : null);
        TextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        k_2.d(textViewScore, "textViewScore");
        textViewScore.setText(String.valueOf(this.scoreDetail.getTotalScore()));
        TextView textViewBat = (FPTextView) itemView.findViewById(ViewIds.textViewBat);
        k_2.d(textViewBat, "textViewBat");
        // Each breakdown label is a localized prefix followed by the value, for example "Bat 34".
        // The value goes through MessageFormat, so numbers get locale grouping such as 1,234.
        String battingText = MessageFormat.format(itemView.getContext().getString(R.string.bat) + " {0}", this.scoreDetail.getBattingScore());
        textViewBat.setText(battingText);
        TextView textViewBowl = (FPTextView) itemView.findViewById(ViewIds.textViewBowl);
        k_2.d(textViewBowl, "textViewBowl");
        String bowlingText = MessageFormat.format(itemView.getContext().getString(R.string.bowl) + " {0}", this.scoreDetail.getBowlingScore());
        textViewBowl.setText(bowlingText);
        TextView textViewField = (FPTextView) itemView.findViewById(ViewIds.textViewField);
        k_2.d(textViewField, "textViewField");
        String fieldingText = MessageFormat.format(itemView.getContext().getString(R.string.field) + " {0}", this.scoreDetail.getFieldingScore());
        textViewField.setText(fieldingText);
        TextView textViewBonus = (FPTextView) itemView.findViewById(ViewIds.textViewBonus);
        k_2.d(textViewBonus, "textViewBonus");
        String bonusText = MessageFormat.format(itemView.getContext().getString(R.string.bonus) + " {0}", this.scoreDetail.getBonusScore());
        textViewBonus.setText(bonusText);
    }

    @Override
    public int hashCode() {
        return this.scoreDetail.hashCode();
    }

    public ScoreDetailsViewHolder createViewHolder(View view, b<h_2<?>> adapter) {
        k_2.e(view, "view");
        return new ScoreDetailsViewHolder(view, adapter);
    }

    /**
     * Clears every text field when the holder is released so recycled rows never show a previous
     * player's numbers.
     */
    public void unbindViewHolder(b<h_2<?>> adapter, ScoreDetailsViewHolder scoreDetailsViewHolder, int position) {
        k_2.e(scoreDetailsViewHolder, "holder");
        // The base class unbind runs first; the clearing happens afterwards.
        super.unbindViewHolder((b) adapter, (RecyclerView.d0) scoreDetailsViewHolder, position);
        View itemView = scoreDetailsViewHolder.itemView;
        FPTextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
        k_2.d(textViewPlayerName, "textViewPlayerName");
        ViewUtils.reset(textViewPlayerName);
        FPTextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        k_2.d(textViewScore, "textViewScore");
        ViewUtils.reset(textViewScore);
        FPTextView textViewBat = (FPTextView) itemView.findViewById(ViewIds.textViewBat);
        k_2.d(textViewBat, "textViewBat");
        ViewUtils.reset(textViewBat);
        FPTextView textViewBowl = (FPTextView) itemView.findViewById(ViewIds.textViewBowl);
        k_2.d(textViewBowl, "textViewBowl");
        ViewUtils.reset(textViewBowl);
        FPTextView textViewField = (FPTextView) itemView.findViewById(ViewIds.textViewField);
        k_2.d(textViewField, "textViewField");
        ViewUtils.reset(textViewField);
        FPTextView textViewBonus = (FPTextView) itemView.findViewById(ViewIds.textViewBonus);
        k_2.d(textViewBonus, "textViewBonus");
        ViewUtils.reset(textViewBonus);
    }

    @Override
    public void unbindViewHolder(b adapter, RecyclerView.d0 holder, int position) {
        unbindViewHolder(adapter, (ScoreDetailsViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_score_details;
    }

    /**
     * Unlike the other holders, this one is an inner class, so each instance keeps a reference to
     * its ScoreDetailsItem.
     */
    public final class ScoreDetailsViewHolder extends j.a.c.d {
        public ScoreDetailsViewHolder(View view, b<?> adapter) {
            super(view, adapter);
        }
    }
}
