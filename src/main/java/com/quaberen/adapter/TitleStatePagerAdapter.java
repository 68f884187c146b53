/*
 * Hands a ViewPager the fragments of a list in list order, counting pages by the list alone as
 * TitlePagerAdapter does, but through the state-saving base class. Only the page in view is
 * resumed. A null titles array, or a position past its end, leaves that tab untitled.
 */
package com.quaberen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments that are let go when off screen (their state kept), each tab titled from the array given.
 */
public class TitleStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public TitleStatePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, String[] titles) {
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
