/*
 * Pages a ViewPagerAdapter over a caller-supplied list of fragments, handing out the fragment
 * stored at each position.
 */
package com.quaberen.contestdetails.members;

import androidx.fragment.app.Fragment;

import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ContestPagerAdapter extends ViewPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public ContestPagerAdapter(@NotNull Fragment fragment, @NotNull ArrayList<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages whatever the list size, so the list needs at least two fragments or
        // getItem throws IndexOutOfBoundsException.
        return 2;
    }

    @Override
    protected int pageTitleRes(int position) {
        return 0;
    }
}
