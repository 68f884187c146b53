/*
 * Supplies a ViewPager with a fixed list of player-selection fragments, one page per entry in list
 * order, with the page count equal to the list size.
 */
package com.quaberen.createteam;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public final class PlayerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<SelectPlayersBaseFragment> fragments;

    public PlayerPagerAdapter(AppCompatActivity activity, List<? extends SelectPlayersBaseFragment> fragments) {
        // behavior flag 1: only the current fragment is resumed
        super(activity.getSupportFragmentManager(), 1);
        // The caller's list is kept, not copied, so getItem and getCount read its current
        // contents.
        this.fragments = (List<SelectPlayersBaseFragment>) fragments;
    }


    @Override
    public SelectPlayersBaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
