/*
 * Hands a ViewPager the fragments of a fixed list in list order, with the page count coming from
 * the list alone. Each created fragment is kept in the FragmentManager rather than destroyed when
 * scrolled away, and with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page in view reaches the
 * resumed state. A null titles array, or a position past its end, gives an untitled tab: three
 * fragments with two titles leave the third tab blank.
 */
package com.quaberen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments, each tab titled from the array given.
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {
    /**
     * A league's pages: its members, then the requests to join it.
     */
    public static final String[] LEAGUE_DETAILS_PAGER_TITLE = {"Members", "Pending"};

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public TitlePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
