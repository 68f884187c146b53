/*
 * Builds one row of a player's score breakdown from a PlayerScore: player name, total, and the
 * batting, bowling, fielding and bonus parts, each labelled from string resources. Binding writes
 * every text field, and unbinding resets the same six views through ViewUtils.reset after the base
 * unbind, so a recycled holder starts blank. Rows are identified by the score id, which equals and
 * hashCode share.
 */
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreDetailsItem extends AbstractFlexibleItem {
    /**
     * Read on every bind; the item never changes it after construction.
     */
    private final PlayerScore scoreDetail;

    public ScoreDetailsItem(PlayerScore playerScore) {
        Intrinsics.checkNotNullParameter(playerScore, "scoreDetail");
        this.scoreDetail = playerScore;
    }

    /**
     * Untyped adapter callback forwarded to the typed overload; the cast assumes the holder came
     * from this item's createViewHolder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ScoreDetailsViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScoreDetailsItem) {
            // Intrinsics.areEqual is used rather than ==, so ids are compared by value and two null ids count as
            // equal.
            return Intrinsics.areEqual(this.scoreDetail.getId(), ((ScoreDetailsItem) obj).scoreDetail.getId());
        }
        return false;
    }

    /**
     * Both holder and payloads must be non-null or the checks throw; payloads are otherwise
     * ignored, so every bind is a full redraw.
     */
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreDetailsViewHolder scoreDetailsViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(scoreDetailsViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View itemView = scoreDetailsViewHolder.itemView;
        TextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
        Intrinsics.checkNotNullExpressionValue(textViewPlayerName, "textViewPlayerName");
        Player player = this.scoreDetail.getPlayer();
        // A score with no player shows an empty name, since setText(null) on a TextView shows
        // nothing.
        textViewPlayerName.setText(player != null ? player.getName() : null);
        TextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
        // String.valueOf prints the total without grouping, whereas the parts below go through
        // MessageFormat.
        textViewScore.setText(String.valueOf(this.scoreDetail.getTotalScore()));
        TextView textViewBat = (FPTextView) itemView.findViewById(ViewIds.textViewBat);
        Intrinsics.checkNotNullExpressionValue(textViewBat, "textViewBat");
        // The label string is joined with a placeholder; if the score is a number, MessageFormat
        // applies locale grouping and up to three decimals, so 1234.5 reads as the label then
        // 1,234.5, and a null score prints as null.
        String battingText = MessageFormat.format(itemView.getContext().getString(R.string.bat) + " {0}", this.scoreDetail.getBattingScore());
        textViewBat.setText(battingText);
        TextView textViewBowl = (FPTextView) itemView.findViewById(ViewIds.textViewBowl);
        Intrinsics.checkNotNullExpressionValue(textViewBowl, "textViewBowl");
        String bowlingText = MessageFormat.format(itemView.getContext().getString(R.string.bowl) + " {0}", this.scoreDetail.getBowlingScore());
        textViewBowl.setText(bowlingText);
        TextView textViewField = (FPTextView) itemView.findViewById(ViewIds.textViewField);
        Intrinsics.checkNotNullExpressionValue(textViewField, "textViewField");
        String fieldingText = MessageFormat.format(itemView.getContext().getString(R.string.field) + " {0}", this.scoreDetail.getFieldingScore());
        textViewField.setText(fieldingText);
        TextView textViewBonus = (FPTextView) itemView.findViewById(ViewIds.textViewBonus);
        Intrinsics.checkNotNullExpressionValue(textViewBonus, "textViewBonus");
        String bonusText = MessageFormat.format(itemView.getContext().getString(R.string.bonus) + " {0}", this.scoreDetail.getBonusScore());
        textViewBonus.setText(bonusText);
    }

    /**
     * Objects.hashCode maps a null id to 0, matching equals, which treats two null ids as equal.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.scoreDetail.getId());
    }

    public ScoreDetailsViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new ScoreDetailsViewHolder(view, adapter);
    }

    /**
     * Calls the base unbind first, then resets each of the six text views that bind writes to; the
     * two lists must stay in step when fields are added.
     */
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreDetailsViewHolder scoreDetailsViewHolder, int position) {
        Intrinsics.checkNotNullParameter(scoreDetailsViewHolder, "holder");
        super.unbindViewHolder((FlexibleAdapter) adapter, (RecyclerView.ViewHolder) scoreDetailsViewHolder, position);
        View itemView = scoreDetailsViewHolder.itemView;
        FPTextView textViewPlayerName = (FPTextView) itemView.findViewById(ViewIds.textViewPlayerName);
        Intrinsics.checkNotNullExpressionValue(textViewPlayerName, "textViewPlayerName");
        ViewUtils.reset(textViewPlayerName);
        FPTextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
        ViewUtils.reset(textViewScore);
        FPTextView textViewBat = (FPTextView) itemView.findViewById(ViewIds.textViewBat);
        Intrinsics.checkNotNullExpressionValue(textViewBat, "textViewBat");
        ViewUtils.reset(textViewBat);
        FPTextView textViewBowl = (FPTextView) itemView.findViewById(ViewIds.textViewBowl);
        Intrinsics.checkNotNullExpressionValue(textViewBowl, "textViewBowl");
        ViewUtils.reset(textViewBowl);
        FPTextView textViewField = (FPTextView) itemView.findViewById(ViewIds.textViewField);
        Intrinsics.checkNotNullExpressionValue(textViewField, "textViewField");
        ViewUtils.reset(textViewField);
        FPTextView textViewBonus = (FPTextView) itemView.findViewById(ViewIds.textViewBonus);
        Intrinsics.checkNotNullExpressionValue(textViewBonus, "textViewBonus");
        ViewUtils.reset(textViewBonus);
    }

    /**
     * Untyped callback; forwards to the typed unbind above.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        unbindViewHolder(adapter, (ScoreDetailsViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_score_details;
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to the ScoreDetailsItem that
     * created it.
     */
    public final class ScoreDetailsViewHolder extends FlexibleViewHolder {
        public ScoreDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
