/*
 * Click handler that returns navigation to the championship structure screen by popping the back
 * stack down to it while keeping that screen; one shared instance serves every edit icon.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.navigation.Navigation;

import com.quaberen.R;

final class OpenChampionshipStructureListener implements View.OnClickListener {
    public static final OpenChampionshipStructureListener INSTANCE = new OpenChampionshipStructureListener();

    OpenChampionshipStructureListener() {
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(it).popBackStack(R.id.championshipContestStructureFragment, false);
    }
}
