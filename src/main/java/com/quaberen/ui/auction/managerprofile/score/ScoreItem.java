/*
 * Builds one per-match score row from a Point: match label with id and stage, the two team names,
 * points, player count, and yes or no for whether the team was valid. Unbinding clears the same
 * five text views after the base unbind, so recycled holders start blank. The view holder forwards
 * taps on the details view to the adapter's item click listener with the row position, and rows
 * are identified by point id.
 */
package com.quaberen.ui.auction.managerprofile.score;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Point;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.MessageFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreItem extends AbstractFlexibleItem {
    /**
     * Exposed through getPoint so code holding the item can reach the underlying Point.
     */
    private final Point point;

    public ScoreItem(Point point) {
        Intrinsics.checkNotNullParameter(point, "point");
        this.point = point;
    }

    /**
     * Untyped adapter callback; the cast assumes the holder was made by createViewHolder.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(adapter, (ScoreViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ScoreItem) {
            // Compares only the point id; hashCode uses it too.
            return this.point.getId() == ((ScoreItem) obj).point.getId();
        }
        return false;
    }

    /**
     * Payloads are ignored, so every bind rewrites all five fields.
     */
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreViewHolder scoreViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(scoreViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View itemView = scoreViewHolder.itemView;
        TextView textViewMatchDetails = (FPTextView) itemView.findViewById(ViewIds.textViewMatchDetails);
        Intrinsics.checkNotNullExpressionValue(textViewMatchDetails, "textViewMatchDetails");
        // The match id is turned into text with String.valueOf before formatting, so it is never
        // digit-grouped: match 1234 in stage Final reads as the match label, then 1234 (Final).
        // With no match, both parts print as null.
        String matchDetailsText = MessageFormat.format(itemView.getContext().getString(R.string.match) + " {0} ({1})", String.valueOf(this.point.getMatch() != null ? this.point.getMatch().getId() : null), this.point.getMatch() != null ? this.point.getMatch().getMatchStage() : null);
        textViewMatchDetails.setText(matchDetailsText);
        TextView textViewMatchName = (FPTextView) itemView.findViewById(ViewIds.textViewMatchName);
        Intrinsics.checkNotNullExpressionValue(textViewMatchName, "textViewMatchName");
        // Each side falls back to null when the match or that team is missing, and MessageFormat
        // prints it as null, so a row with no match reads null vs null.
        String matchNameText = MessageFormat.format("{0} vs {1}", this.point.getMatch() != null ? this.point.getMatch().getTeam1() != null ? this.point.getMatch().getTeam1().getNameAttr() : null : null, this.point.getMatch() != null ? this.point.getMatch().getTeam2() != null ? this.point.getMatch().getTeam2().getNameAttr() : null : null);
        textViewMatchName.setText(matchNameText);
        TextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
        // Points and player count go through String.valueOf, so no locale grouping applies.
        textViewScore.setText(String.valueOf(this.point.getPoints()));
        TextView textViewPlayersCount = (FPTextView) itemView.findViewById(ViewIds.textViewPlayersCount);
        Intrinsics.checkNotNullExpressionValue(textViewPlayersCount, "textViewPlayersCount");
        textViewPlayersCount.setText(String.valueOf(this.point.getPlayersCount()));
        ((FPTextView) itemView.findViewById(ViewIds.textViewBalanced)).setText(this.point.getValidTeam() ? R.string.yes : R.string.no);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of the id agrees with equals, which compares the same id.
        return Integer.hashCode(this.point.getId());
    }

    /**
     * The holder wires its click listener in its own constructor, so no extra setup happens here.
     */
    public ScoreViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new ScoreViewHolder(view, adapter);
    }

    public final Point getPoint() {
        return this.point;
    }

    /**
     * Resets every view that bind writes, after the base unbind; a field added to bind needs a
     * matching reset here.
     */
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ScoreViewHolder scoreViewHolder, int position) {
        Intrinsics.checkNotNullParameter(scoreViewHolder, "holder");
        super.unbindViewHolder((FlexibleAdapter) adapter, (RecyclerView.ViewHolder) scoreViewHolder, position);
        View itemView = scoreViewHolder.itemView;
        FPTextView textViewMatchDetails = (FPTextView) itemView.findViewById(ViewIds.textViewMatchDetails);
        Intrinsics.checkNotNullExpressionValue(textViewMatchDetails, "textViewMatchDetails");
        ViewUtils.reset(textViewMatchDetails);
        FPTextView textViewMatchName = (FPTextView) itemView.findViewById(ViewIds.textViewMatchName);
        Intrinsics.checkNotNullExpressionValue(textViewMatchName, "textViewMatchName");
        ViewUtils.reset(textViewMatchName);
        FPTextView textViewScore = (FPTextView) itemView.findViewById(ViewIds.textViewScore);
        Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
        ViewUtils.reset(textViewScore);
        FPTextView textViewPlayersCount = (FPTextView) itemView.findViewById(ViewIds.textViewPlayersCount);
        Intrinsics.checkNotNullExpressionValue(textViewPlayersCount, "textViewPlayersCount");
        ViewUtils.reset(textViewPlayersCount);
        FPTextView textViewBalanced = (FPTextView) itemView.findViewById(ViewIds.textViewBalanced);
        Intrinsics.checkNotNullExpressionValue(textViewBalanced, "textViewBalanced");
        ViewUtils.reset(textViewBalanced);
    }

    /**
     * Untyped callback; forwards to the typed unbind above.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        unbindViewHolder(adapter, (ScoreViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_score;
    }

    /**
     * Registers the details view's tap handler once per holder, at creation, so binding needs no
     * listener setup.
     */
    public static final class ScoreViewHolder extends FlexibleViewHolder {
        public ScoreViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ((FPTextView) itemView.findViewById(ViewIds.textViewDetails)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ScoreViewHolder.this.performItemClick(view);
                }
            });
        }

        /**
         * Looks up the current adapter position at tap time, drops the tap if it is NO_POSITION or
         * no adapter or listener is set, and otherwise reports it as an item click on the row.
         */
        private final void performItemClick(View view) {
            int flexibleAdapterPosition = getFlexibleAdapterPosition();
            if (flexibleAdapterPosition != RecyclerView.NO_POSITION) {
                FlexibleAdapter flexibleAdapter = this.mAdapter;
                if (flexibleAdapter != null) {
                    FlexibleAdapter.OnItemClickListener itemClickListener = flexibleAdapter.mItemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, flexibleAdapterPosition);
                    }
                }
            }
        }
    }
}
