package com.quaberen.ui.contests.home.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestDetails;
import com.quaberen.models.CurrentUserClassicTeam;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Championship contest summary: free substitutions per match and how many remain.
 */
public final class ChampionshipGameDetailsItem extends j.a.b.i.c<ChampionshipGameDetailsItem.ChampionshipGameDetailsViewHolder> {

    private final ContestDetails contestDetails;

    public ChampionshipGameDetailsItem(ContestDetails contestDetails) {
        k_2.e(contestDetails, "contestDetails");
        this.contestDetails = contestDetails;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_championship_game_details;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChampionshipGameDetailsItem;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, ChampionshipGameDetailsViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewSubsPerMatch = itemView.findViewById(ViewIds.textViewSubsPerMatch);
        k_2.d(textViewSubsPerMatch, "textViewSubsPerMatch");
        Integer availableFreeSubs = contestDetails.getFreeSubsAllowed();
        // A missing allowance shows "-" instead of a number.
        textViewSubsPerMatch.setText(availableFreeSubs != null ? String.valueOf(contestDetails.getFreeSubsAllowed().intValue()) : "-");

        FPTextView textViewSubsLeft = itemView.findViewById(ViewIds.textViewSubsLeft);
        k_2.d(textViewSubsLeft, "textViewSubsLeft");
        CurrentUserClassicTeam currentUserClassicTeam = contestDetails.getCurrentUserClassicTeam();
        // Falls back to "-" when the team or its free transfer value is absent.
        String freeTransfers = "-";
        if (currentUserClassicTeam != null) {
            String value = currentUserClassicTeam.getFreeTransfers();
            if (value != null) {
                freeTransfers = value;
            }
        }
        ViewUtils.setHtmlText(textViewSubsLeft, freeTransfers);
    }

    @Override
    public int hashCode() {
        return contestDetails.hashCode();
    }

    @Override
    public ChampionshipGameDetailsViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new ChampionshipGameDetailsViewHolder(view, adapter);
    }

    public static final class ChampionshipGameDetailsViewHolder extends j.a.c.d {
        public ChampionshipGameDetailsViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
