/*
 * Shared click handler for the single-match edit icon; it pops the back stack until the
 * single-match structure screen is on top and keeps that screen.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

final class OpenSingleMatchStructureListener implements View.OnClickListener {
    public static final OpenSingleMatchStructureListener INSTANCE = new OpenSingleMatchStructureListener();

    OpenSingleMatchStructureListener() {
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).popBackStack(R.id.singleMatchContestStructureFragment, false);
    }
}
