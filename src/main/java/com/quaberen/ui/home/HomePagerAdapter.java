package com.quaberen.ui.home;

import androidx.fragment.app.Fragment;

import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import java.util.ArrayList;

import kotlin.b0.d.k_2;

/**
 * Pager over a fixed fragment list held by reference; changes to that list change what the pager
 * shows.
 */
public final class HomePagerAdapter extends ViewPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public HomePagerAdapter(androidx.appcompat.app.d activity, ArrayList<Fragment> fragments) {
        super(activity);
        k_2.e(activity, "activity");
        k_2.e(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public int e() {
        return this.fragments.size();
    }

    @Override
    protected int u(int position) {
        // Every page reports the same item type, 0.
        return 0;
    }

    @Override
    public Fragment v(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        Object obj = this.fragments.get(position);
        k_2.d(obj, "fragments[position]");
        return (Fragment) obj;
    }
}
