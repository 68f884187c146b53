/*
 * Extends FragmentPagerAdapter, which creates page fragments on demand, with a per-position record
 * of live fragments. instantiateItem fills that record, destroyItem empties it, and getFragment
 * reads it. FragmentViewPager uses getFragment to find the page to notify. Titles come from
 * pageTitleRes and are resolved against the stored context.
 */
package com.quaberen.utils.widgets.viewpager.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter over fragments whose tab titles are string resources. It remembers the fragment
 * it created for each position, so the pager can tell the page the user sees.
 */
public abstract class ViewPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    /**
     * Keyed by page position; holds a fragment only between instantiateItem and destroyItem for
     * that position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public ViewPagerAdapter(FragmentActivity activity) {
        // With this behaviour only the current page's fragment is resumed; the other fragments
        // stay started.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = activity;
    }

    public ViewPagerAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = fragment.requireContext();
    }

    /**
     * The title of the page at position, or 0 for a page without a title.
     */
    @StringRes
    protected int pageTitleRes(int position) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res = pageTitleRes(position);
        // A resource id of 0 yields a null title without a resource lookup.
        return res == 0 ? null : context.getString(res);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the manager already holds, for example after a restore,
        // instead of a new one; either way it is recorded.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super detaches the fragment, so getFragment returns null for
        // that position from then on.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment shown at position, or null while that page is not attached.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
