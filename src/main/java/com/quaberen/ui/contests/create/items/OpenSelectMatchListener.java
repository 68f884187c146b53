/*
 * Shared click handler that pops the back stack down to the match selection screen and leaves that
 * screen on top.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

final class OpenSelectMatchListener implements View.OnClickListener {
    public static final OpenSelectMatchListener INSTANCE = new OpenSelectMatchListener();

    OpenSelectMatchListener() {
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).popBackStack(R.id.selectMatchFragment, false);
    }
}
