package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.c0;

import com.quaberen.R;

import kotlin.b0.d.k_2;

/**
 * Stateless, so the single INSTANCE is shared by every view that uses it.
 */
final class SelectSeriesClickListener implements View.OnClickListener {

    public static final SelectSeriesClickListener INSTANCE = new SelectSeriesClickListener();

    // Navigates back to the series selection screen.
    @Override
    public final void onClick(View v) {
        k_2.d(v, "v");
        // The false argument keeps the selection screen itself on the back stack while popping
        // everything above it.
        c0.a(v).y(R.id.selectSeriesFragment, false);
    }
}
