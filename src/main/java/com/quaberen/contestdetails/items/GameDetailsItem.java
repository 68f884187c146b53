/*
 * Row showing a contest's game type, map, prize per kill and start time. The start time is
 * formatted once in the constructor with the default date style and kept as text. The other three
 * values are read from the contest's ContestDetails on every bind. A missing ContestDetails leaves
 * type and map empty and shows a zero amount for prize per kill.
 */
package com.quaberen.contestdetails.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.models.ContestDetails;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class GameDetailsItem extends AbstractFlexibleItem<GameDetailsItem.GameDetailsViewHolder> {
    private final Context context;
    private final Contest contest;
    /**
     * Null when the contest has no start time, which leaves the time view empty on bind.
     */
    private CharSequence startTimeText;

    public GameDetailsItem(Context context, Contest contest) {
        super();
        this.context = context;
        this.contest = contest;

        Number startTimeInMillis = contest.getStartTimeInMillis();
        // Because the text is formatted here and not in bindViewHolder, it reflects the start time
        // at construction; a contest whose start time changes needs a new item.
        this.startTimeText = startTimeInMillis != null ? DateFormatter.formatDate(startTimeInMillis.longValue(), DateFormatter.DateFormatStyle.defaultFormat()) : null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_game_details;
    }

    @Override
    public boolean equals(Object o) {
        // All GameDetailsItem rows are equal, so a rebuilt row replaces the old one in place.
        return o instanceof GameDetailsItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GameDetailsViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewType = itemView.findViewById(ViewIds.textViewType);
        ContestDetails contestDetails = contest.getContestDetails();
        textViewType.setText(contestDetails != null ? contestDetails.getGameType() : null);
        FPTextView textViewMap = itemView.findViewById(ViewIds.textViewMap);
        ContestDetails contestDetails1 = contest.getContestDetails();
        textViewMap.setText(contestDetails1 != null ? contestDetails1.getGameMap() : null);
        FPTextView textViewPerKill = itemView.findViewById(ViewIds.textViewPerKill);
        ContestDetails contestDetails2 = contest.getContestDetails();
        // Prize per kill falls back to formatIntAmount of 0 when either ContestDetails or its
        // prize per kill is null. Otherwise formatAmount renders the value.
        textViewPerKill.setText((contestDetails2 != null ? contestDetails2.getPrizePerKill() : null) != null ?
                ResourceUtils.formatAmount(itemView.getContext(), contestDetails2 != null ? contestDetails2.getPrizePerKill() : null) : ResourceUtils.formatIntAmount(itemView.getContext(), 0));
        FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        // Uses the text cached at construction instead of formatting the date again on every bind.
        textViewTime.setText(startTimeText);
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which treats all rows as equal.
        return GameDetailsItem.class.hashCode();
    }

    @Override
    public GameDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GameDetailsViewHolder(view, adapter);
    }

    public static final class GameDetailsViewHolder extends FlexibleViewHolder {
        public GameDetailsViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
        }
    }
}
