/*
 * Returns the user to the map selection destination by popping the back stack found from the
 * clicked view, keeping that destination itself on the stack.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

final class SelectMapClickListener implements View.OnClickListener {
    public static final SelectMapClickListener INSTANCE = new SelectMapClickListener();

    SelectMapClickListener() {
    }

    @Override
    public final void onClick(View it) {
        // Go back to the map selection screen
        Navigation.findNavController(it).popBackStack(R.id.selectMapFragment, false);
    }
}
