/*
 * A list row that shows one contest's title, start time and member count on a background drawable.
 * The drawable is chosen once in the constructor from the contest's round colour details, so
 * binding only applies the stored value. Equality and hashCode both use the contest id, so the
 * adapter sees two items for the same contest as the same row.
 */
package com.quaberen.ui.contestdetailsoverview.slots;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.DrawableUtils;
import com.quaberen.utils.ui.ResourceUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RoundSlotsItem extends AbstractFlexibleItem<RoundSlotsItem.ViewHolder> {

    private final Contest contest;
    /**
     * Set in the constructor and then reused on every bind; the default rounds drawable is used
     * whenever no custom colour applies.
     */
    private Drawable background;

    public RoundSlotsItem(Context context, Contest contest) {
        super();
        this.contest = contest;
        Contest.RoundContestColor roundContestColor = contest.getRoundContestColor();
        if (roundContestColor != null) {
            Contest.SlotsColor slotsColor = roundContestColor.getDetails();
            if (slotsColor != null) {
                // A custom drawable is built only when both the border and background colours are
                // present, and only bgcolor is passed on; if either colour is missing, the default
                // rounds drawable is used.
                if (slotsColor.getBrcolor() != null && slotsColor.getBgcolor() != null) {
                    int bgcolor = Color.parseColor(slotsColor.getBgcolor());
                    background = DrawableUtils.createBackgroundDrawable(context, bgcolor, 0, 0.0F, 0, 24, null);
                } else {
                    background = ResourceUtils.getDrawable(context, R.drawable.pubg_contest_rounds_bg);
                }
            }
        }
        // Covers a null round colour or null details, which skip both branches above.
        if (background == null) {
            background = ResourceUtils.getDrawable(context, R.drawable.pubg_contest_rounds_bg);
        }
    }

    public final Contest getContest() {
        return contest;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_round_slots_vertical;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        TextView textViewMatch = itemView.findViewById(ViewIds.textViewMatch);
        textViewMatch.setText(contest.getTitle());
        TextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        textViewTime.setText(contest.getStartTimeStr());
        TextView textViewPlayers = itemView.findViewById(ViewIds.textViewPlayers);
        // Concatenates the two counts, so 12 members with a limit of 50 shows "12/ 50".
        textViewPlayers.setText(contest.getMembersCount() + "/ " + contest.getMembersLimit());

        ConstraintLayout constraintLayout = itemView.findViewById(ViewIds.constraintLayout);
        // The same Drawable instance is set on every bind of this item.
        constraintLayout.setBackground(background);
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoundSlotsItem) {
            // Intrinsics.areEqual is null-safe, so two items whose contest ids are both null
            // compare equal.
            return Intrinsics.areEqual(contest.getId(), ((RoundSlotsItem) obj).contest.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null id, which keeps the hash consistent with equals.
        return java.util.Objects.hashCode(contest.getId());
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
