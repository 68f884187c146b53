/*
 * A list item for championship contest details. It shows the free substitutions allowed per match
 * and the free transfers left for the user's classic team. Either value is shown as "-" when
 * missing. Every instance equals every other and shares one constant hash, so the adapter treats
 * any two as the same item.
 */
package com.quaberen.ui.contests.home.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestDetails;
import com.quaberen.models.CurrentUserClassicTeam;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChampionshipGameDetailsItem extends AbstractFlexibleItem<ChampionshipGameDetailsItem.ChampionshipGameDetailsViewHolder> {

    /**
     * Read on every bind, so the texts reflect the details' values at that moment.
     */
    private final ContestDetails contestDetails;

    public ChampionshipGameDetailsItem(ContestDetails contestDetails) {
        Intrinsics.checkNotNullParameter(contestDetails, "contestDetails");
        this.contestDetails = contestDetails;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_championship_game_details;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores the details, matching the class-constant hashCode below.
        return other instanceof ChampionshipGameDetailsItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ChampionshipGameDetailsViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewSubsPerMatch = itemView.findViewById(ViewIds.textViewSubsPerMatch);
        Intrinsics.checkNotNullExpressionValue(textViewSubsPerMatch, "textViewSubsPerMatch");
        Integer availableFreeSubs = contestDetails.getFreeSubsAllowed();
        // Example: 3 allowed subs shows "3"; a null value shows "-". The getter is read a second
        // time for the shown number.
        textViewSubsPerMatch.setText(availableFreeSubs != null ? String.valueOf(contestDetails.getFreeSubsAllowed().intValue()) : "-");

        FPTextView textViewSubsLeft = itemView.findViewById(ViewIds.textViewSubsLeft);
        Intrinsics.checkNotNullExpressionValue(textViewSubsLeft, "textViewSubsLeft");
        CurrentUserClassicTeam currentUserClassicTeam = contestDetails.getCurrentUserClassicTeam();
        // The "-" default stays when either the classic team or its free-transfer text is null.
        String freeTransfers = "-";
        if (currentUserClassicTeam != null) {
            String value = currentUserClassicTeam.getFreeTransfers();
            if (value != null) {
                freeTransfers = value;
            }
        }
        // The transfer text is set as HTML, so markup in it is rendered rather than shown raw.
        ViewUtils.setHtmlText(textViewSubsLeft, freeTransfers);
    }

    @Override
    public int hashCode() {
        return ChampionshipGameDetailsItem.class.hashCode();
    }

    @Override
    public ChampionshipGameDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ChampionshipGameDetailsViewHolder(view, adapter);
    }

    public static final class ChampionshipGameDetailsViewHolder extends FlexibleViewHolder {
        public ChampionshipGameDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
