/*
 * A list item showing auction-contest details for the current user. It shows the next allocation
 * time, player count, current budget, whether the team is balanced, and the auction window in
 * hours. All values are read from the held ContestDetails at bind time; the current-user info is
 * fetched again for each field and may be null. Every instance equals every other and shares one
 * constant hash, so the adapter treats any two as the same item.
 */
package com.quaberen.ui.contests.home.items;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestDetails;
import com.quaberen.models.CurrentUserInfo;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AuctionGameDetailsItem extends AbstractFlexibleItem<AuctionGameDetailsItem.AuctionGameDetailsViewHolder> {

    /**
     * Source of all five displayed values; never null after construction.
     */
    private final ContestDetails contestDetails;

    public AuctionGameDetailsItem(ContestDetails contestDetails) {
        Intrinsics.checkNotNullParameter(contestDetails, "contestDetails");
        this.contestDetails = contestDetails;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_game_details;
    }

    @Override
    public boolean equals(Object other) {
        // Equality ignores the details, matching the class-constant hashCode below.
        return other instanceof AuctionGameDetailsItem;
    }

    /**
     * The texts below are joined by concatenation and set directly, which this suppression allows.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, AuctionGameDetailsViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
        // Shows the localized label, then " : ", then the time string as the contest supplies it.
        textViewTime.setText(itemView.getContext().getString(R.string.next_allocation_time) + " : " + contestDetails.getNextAuctionTimeStr());

        FPTextView textViewPlayers = itemView.findViewById(ViewIds.textViewPlayers);
        Intrinsics.checkNotNullExpressionValue(textViewPlayers, "textViewPlayers");
        CurrentUserInfo currentUserInfo = contestDetails.getCurrentUserInfo();
        // The player count comes from the current-user info and is converted with String.valueOf.
        textViewPlayers.setText(String.valueOf(currentUserInfo != null ? currentUserInfo.getPlayersCount() : null));

        FPTextView textViewBudget = itemView.findViewById(ViewIds.textViewBudget);
        Intrinsics.checkNotNullExpressionValue(textViewBudget, "textViewBudget");
        CurrentUserInfo currentUserInfo2 = contestDetails.getCurrentUserInfo();
        // With no current-user info the view gets null, which a TextView shows as empty text.
        textViewBudget.setText(currentUserInfo2 != null ? currentUserInfo2.getCurrentBudgetFullStr() : null);

        FPTextView textViewBalanced = itemView.findViewById(ViewIds.textViewBalanced);
        Intrinsics.checkNotNullExpressionValue(textViewBalanced, "textViewBalanced");
        CurrentUserInfo currentUserInfo3 = contestDetails.getCurrentUserInfo();
        // Shows yes only when current-user info exists and its valid-team flag is true; otherwise
        // it shows no.
        textViewBalanced.setText((currentUserInfo3 == null || true != currentUserInfo3.getValidTeam()) ? itemView.getContext().getString(R.string.no) : itemView.getContext().getString(R.string.yes));

        FPTextView textViewWindow = itemView.findViewById(ViewIds.textViewWindow);
        Intrinsics.checkNotNullExpressionValue(textViewWindow, "textViewWindow");
        // Example: a window of 48 is shown as "48 " followed by the localized hours word.
        textViewWindow.setText(contestDetails.getAuctionWindow() + " " + itemView.getContext().getString(R.string.hours));
    }

    @Override
    public int hashCode() {
        return AuctionGameDetailsItem.class.hashCode();
    }

    @Override
    public AuctionGameDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AuctionGameDetailsViewHolder(view, adapter);
    }

    public static final class AuctionGameDetailsViewHolder extends FlexibleViewHolder {
        public AuctionGameDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
