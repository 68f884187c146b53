/*
 * Shared, stateless click listener that returns to the auction contest structure screen. It pops
 * the back stack down to that destination, with inclusive false, so the destination itself stays
 * on the stack.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

import kotlin.jvm.internal.Intrinsics;

final class AuctionStructureClickListener implements View.OnClickListener {
    public static final AuctionStructureClickListener INSTANCE = new AuctionStructureClickListener();

    AuctionStructureClickListener() {
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullExpressionValue(v, "v");
        Navigation.findNavController(v).popBackStack(R.id.auctionContestStructureFragment, false);
    }
}
