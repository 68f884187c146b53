/*
 * Sends the user back to the contest structure destination by popping the back stack found from
 * the clicked view; inclusive is false, so that destination stays.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

final class ContestStructureClickListener implements View.OnClickListener {
    public static final ContestStructureClickListener INSTANCE =
        new ContestStructureClickListener();
    
    ContestStructureClickListener() { }

    @Override
    public final void onClick(View v) {
        // Go back to the contest structure screen
        Navigation.findNavController(v).popBackStack(R.id.pubgContestStructureFragment, false);
    }
}
