/*
 * Hosts LeagueDetailsFragment with the series_id and league_id extras, and titles the toolbar from
 * the league cursor passed to setUpHeader.
 */
package com.quaberen.ui;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.LeagueDetailsFragment;

/**
 * One league of a series: its members and its pending requests (extras series_id, league_id).
 */
public class LeagueDetailsActivity extends LegacyHostActivity implements LeagueDetailsFragment.OnFragmentInteractionListener {

    @Override
    protected Fragment createFragment() {
        return LeagueDetailsFragment.newInstance(extra("series_id"), extra("league_id"));
    }

    @Override
    public void setUpHeader(Cursor data) {
        // A null or empty cursor, or a missing action bar, leaves the title unchanged; otherwise
        // the title comes from the first row's name column.
        if (data != null && data.moveToFirst() && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(data.getString(data.getColumnIndex("name")));
        }
    }
}
