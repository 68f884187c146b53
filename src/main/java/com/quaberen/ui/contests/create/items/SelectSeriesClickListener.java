/*
 * Holds one stateless click handler that any view can share to go back to series selection.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

import kotlin.jvm.internal.Intrinsics;

final class SelectSeriesClickListener implements View.OnClickListener {

    public static final SelectSeriesClickListener INSTANCE = new SelectSeriesClickListener();

    // Navigates back to the series selection screen.
    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullExpressionValue(v, "v");
        // With inclusive set to false, destinations above selectSeriesFragment are popped but that
        // destination stays and becomes the visible screen.
        Navigation.findNavController(v).popBackStack(R.id.selectSeriesFragment, false);
    }
}
