/*
 * Pager adapter whose pages are the fragments in the list it is given, in list order. pageTitleRes
 * returns 0 for every position.
 */
package com.quaberen.ui.home;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class HomePagerAdapter extends ViewPagerAdapter {
    /**
     * The list is held by reference, not copied, so getCount and getItem read it as it is at call
     * time.
     */
    private final ArrayList<Fragment> fragments;

    public HomePagerAdapter(AppCompatActivity activity, ArrayList<Fragment> fragments) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    protected int pageTitleRes(int position) {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size minus
        // one. A null entry fails the check that follows.
        Object obj = this.fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "fragments[position]");
        return (Fragment) obj;
    }
}
