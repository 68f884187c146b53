/*
 * Builds a FlexibleAdapter row that shows a contest's game type and its formatted start time. The
 * constructor formats the start time once, and bind writes it together with the game type into two
 * text views. Unbind passes both views to ViewUtils.reset before the superclass runs. Equality
 * ignores the contest, so any two instances count as the same row.
 */
package com.quaberen.contestdetails.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.ui.ViewUtils;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class TournamentGameDetailsItem extends AbstractFlexibleItem<TournamentGameDetailsItem.TournamentGameDetailsViewHolder> {
    private final Context context;
    private final Contest contest;
    /**
     * Stays null when the contest has no start time, which leaves the time field empty after bind.
     */
    private CharSequence startTimeText;

    /**
     * Holds no state of its own; bind looks up its views by id each time.
     */
    public static final class TournamentGameDetailsViewHolder extends FlexibleViewHolder {
        public TournamentGameDetailsViewHolder(@NonNull View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    public TournamentGameDetailsItem(@NonNull Context context, @NonNull Contest contest) {
        this.context = context;
        this.contest = contest;
        // The start time is read once here, so later changes to the contest's time are not shown.
        Number startTimeInMillis = contest.getStartTimeInMillis();
        if (startTimeInMillis != null)
            startTimeText = DateFormatter.formatDate(startTimeInMillis.longValue(), DateFormatter.Companion.getDefaultFormat());
    }

    @Override
    public TournamentGameDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TournamentGameDetailsViewHolder(view, adapter);
    }


    /**
     * The game type is null when the contest details are missing, which clears the type field.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TournamentGameDetailsViewHolder holder, int position, List<Object> payloads) {
        var itemView = holder.itemView;
        ((TextView) itemView.findViewById(ViewIds.textViewType)).setText(contest.getContestDetails() == null ? null : contest.getContestDetails().getGameType());
        ((TextView) itemView.findViewById(ViewIds.textViewTime)).setText(startTimeText);
    }

    /**
     * Any instance equals any other, whatever contest it holds, so the adapter matches a new
     * instance with the old row.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TournamentGameDetailsItem;
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which treats all instances as equal.
        return TournamentGameDetailsItem.class.hashCode();
    }

    /**
     * The null checks let this run even without a holder or item view; the superclass call happens
     * in every case.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, TournamentGameDetailsViewHolder holder, int position) {
        if (holder != null) {
            var itemView = holder.itemView;
            if (itemView != null) {
                ViewUtils.reset(itemView.findViewById(ViewIds.textViewType));
                ViewUtils.reset(itemView.findViewById(ViewIds.textViewTime));
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * FlexibleAdapter also uses this layout resource as the item's view type.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_tournament_game_details;
    }
}
