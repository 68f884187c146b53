/*
 * Displays a chosen match as an editable summary row: each team's name and flag, the series name
 * and the match stage in parentheses. An edit icon pops navigation back to the match selection
 * screen. A side with no team has its name hidden and its flag cleared, and binding a present team
 * makes the name visible again, which matters because holders are reused between binds. The item
 * reads the match on every bind and keeps no other state.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Match;
import com.quaberen.models.Series;
import com.quaberen.models.Team;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class MatchEditItem extends AbstractHeaderItem<MatchEditItem.MatchEditViewHolder> {
    /**
     * Match shown by this row; read in full on each bind.
     */
    private final Match match;

    public MatchEditItem(Match match) {
        this.match = match;
    }

    /**
     * Any two instances compare equal whatever match they hold, and the hash is taken from the
     * class so it agrees with that.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MatchEditItem;
    }

    @Override
    public int hashCode() {
        return MatchEditItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_match_edit;
    }

    @Override
    public MatchEditViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MatchEditViewHolder(view, adapter);
    }

    /**
     * Team 1 and team 2 go through the same show-or-hide steps independently, so a match with only
     * one known team shows one side and blanks the other.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MatchEditViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        Team team1 = this.match.getTeam1();
        if (team1 != null) {
            FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewTeam1);
            // Visibility is set back explicitly because a reused holder may have had this view
            // hidden by an earlier bind that had no team 1.
            fPTextView.setVisibility(View.VISIBLE);
            fPTextView.setText(team1.getNameAttr());
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam1Icon)).loadImage(team1.getFlagPhoto());
        } else {
            FPTextView fPTextView2 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam1);
            // A missing team hides its name and clears its flag; a later bind with a team shows
            // the view again.
            ViewUtils.hide(fPTextView2);
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam1Icon)).clearImage();
        }
        Team team2 = this.match.getTeam2();
        if (team2 != null) {
            FPTextView fPTextView3 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam2);
            fPTextView3.setVisibility(View.VISIBLE);
            fPTextView3.setText(team2.getNameAttr());
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam2Icon)).loadImage(team2.getFlagPhoto());
        } else {
            FPTextView fPTextView4 = (FPTextView) itemView.findViewById(ViewIds.textViewTeam2);
            ViewUtils.hide(fPTextView4);
            ((CircleImageView) itemView.findViewById(ViewIds.imageViewTeam2Icon)).clearImage();
        }
        FPTextView fPTextView5 = (FPTextView) itemView.findViewById(ViewIds.textViewSeriesName);
        Series series = this.match.getSeries();
        // With no series the text is set to null, which leaves the field empty.
        fPTextView5.setText(series != null ? series.getName() : null);
        FPTextView fPTextView6 = (FPTextView) itemView.findViewById(ViewIds.textViewMatchStage);
        // The stage is wrapped in parentheses, so a stage of "Final" shows as "(Final)".
        fPTextView6.setText("(" + this.match.getMatchStage() + ")");
    }

    /**
     * Holder whose edit icon shares one stateless listener, attached once when the holder is
     * created.
     */
    public static final class MatchEditViewHolder extends FlexibleViewHolder {
        public MatchEditViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            ((AppCompatImageView) this.itemView.findViewById(ViewIds.imageViewEdit)).setOnClickListener(OpenSelectMatchListener.INSTANCE);
        }
    }
}
