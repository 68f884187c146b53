package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.c0;

import com.quaberen.R;

import kotlin.b0.d.k_2;

/**
 * Stateless click handler shared through INSTANCE, so one object serves all auction summary rows.
 */
final class AuctionStructureClickListener implements View.OnClickListener {
    public static final AuctionStructureClickListener INSTANCE = new AuctionStructureClickListener();

    AuctionStructureClickListener() {
    }

    @Override
    public final void onClick(View v) {
        k_2.d(v, "v");
        // Pops the back stack to auctionContestStructureFragment; false keeps that destination on
        // the stack so it becomes the visible screen.
        c0.a(v).y(R.id.auctionContestStructureFragment, false);
    }
}
