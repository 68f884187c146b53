/*
 * One prize row in a sectioned prizes list, holding a Prize and a flag for the final row.
 * bindViewHolder copies rank, winnings and current winnings into three text views and hides the
 * current winnings view when that text is empty. unbindViewHolder resets the same three views
 * before the holder is reused. The adapter identifies a row by the prize id alone, so a prize
 * whose other fields change still matches the same row.
 */
package com.quaberen.contest.prizes;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Prize;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PrizeItem extends AbstractSectionableItem<PrizeItem.PrizeViewHolder, ContestSectionHeaderItem> {
    private final Prize prize;
    /**
     * True only for the final prize row; the caller decides this, and the item never works it out.
     */
    private final boolean isLast;

    public PrizeItem(Prize prize, boolean isLast, ContestSectionHeaderItem header) {
        super(header);
        this.prize = prize;
        this.isLast = isLast;
    }

    @Override
    public boolean equals(Object o) {
        // Intrinsics.areEqual is null-safe, so two prizes that both lack an id also count as
        // equal.
        return o instanceof PrizeItem && Intrinsics.areEqual(((PrizeItem) o).prize.getId(), prize.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_prizes;
    }

    // The last prize row gets its own view type.
    @Override
    public int getItemViewType() {
        // Both view types inflate item_contest_prizes. RecyclerView keeps holders of each view
        // type in separate pools, so a holder made for the last row is not handed to a middle row.
        return isLast ? R.id.contest_prize_last_item : super.getItemViewType();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               PrizeItem.PrizeViewHolder holder, int position,
                               List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView tvRank = itemView.findViewById(ViewIds.textViewRank);
        tvRank.setText(prize.getRank());
        FPTextView tvPrizes = itemView.findViewById(ViewIds.textViewPrize);
        tvPrizes.setText(prize.getWinnings());
        FPTextView tvCurrentWinnings = itemView.findViewById(ViewIds.textViewCurrentWinnings);
        tvCurrentWinnings.setText(prize.getCurrentWinnings());
        // TextUtils.isEmpty is true both for null and for zero-length text, so a prize with no
        // current winnings hides the whole view instead of leaving a blank line.
        ViewUtils.hideIf(tvCurrentWinnings, TextUtils.isEmpty(prize.getCurrentWinnings()));
    }

    @Override
    public int hashCode() {
        // Hashes only the prize id, the field equals compares.
        return java.util.Objects.hashCode(prize.getId());
    }

    @Override
    public PrizeItem.PrizeViewHolder createViewHolder(View view,
                                                      FlexibleAdapter<IFlexible> adapter) {
        return new PrizeItem.PrizeViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter,
                                 PrizeItem.PrizeViewHolder holder, int position) {
        // These guards allow a null holder or item view; in that case only the base unbind runs.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView tvRank = itemView.findViewById(ViewIds.textViewRank);
                ViewUtils.resetView(tvRank);
                FPTextView tvPrizes = itemView.findViewById(ViewIds.textViewPrize);
                ViewUtils.resetView(tvPrizes);
                FPTextView tvCurrentWinnings = itemView.findViewById(ViewIds.textViewCurrentWinnings);
                ViewUtils.resetView(tvCurrentWinnings);
            }
        }
        // The base unbind runs last, after the three views have been reset.
        super.unbindViewHolder(adapter, holder, position);
    }

    public static final class PrizeViewHolder extends FlexibleViewHolder {
        public PrizeViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
        }
    }
}
