/*
 * Follows which page of a fragment pager is on screen and calls that page fragment's
 * FragmentVisibilityListener methods as it changes. A page-change listener added in the
 * constructor hides the old position and shows the new one. The host's show and hide calls act on
 * the current item. notifyFragment reaches the fragment only through ViewPagerAdapter and only
 * while it is added, so a show that reaches no page is kept in visiblePending and retried from
 * onLayout. Touch input is gated by pagingEnabled, while code can still change pages.
 */
package com.quaberen.utils.widgets.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

/**
 * View pager over fragments that tells its pages when they become visible or hidden: the page
 * the user moves to gets onFragmentVisible, the one left behind onFragmentInvisible. The host
 * calls notifyPagerVisible/notifyPagerInvisible when the pager itself is shown or hidden.
 */
public class FragmentViewPager extends ViewPager {
    /**
     * When false, both touch methods return false, so swipes do nothing but setCurrentItem and
     * setItem still change pages.
     */
    private boolean pagingEnabled = true;
    /**
     * Position last told it is visible; -1 until the first selection or notifyPagerVisible, so the
     * first onPageSelected hides nothing.
     */
    private int visiblePosition = -1;
    // set when the host shows the pager before its first page is attached; the page is told once
    // the pager has laid it out
    private boolean visiblePending;

    public FragmentViewPager(Context context) {
        this(context, null);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the current position skips the hide call but still repeats the show
                // call.
                if (visiblePosition != -1 && visiblePosition != position) {
                    notifyFragment(visiblePosition, false);
                }
                visiblePosition = position;
                notifyFragment(position, true);
            }
        });
    }

    public void notifyPagerVisible() {
        visiblePosition = getCurrentItem();
        // notifyFragment returns false when the adapter is not a ViewPagerAdapter, the fragment is
        // not created or not added, or it does not implement the listener; any of these leaves the
        // show pending.
        visiblePending = !notifyFragment(visiblePosition, true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A pending show is retried after every layout until a page accepts it; a page that does
        // not implement the listener keeps it pending.
        if (visiblePending) {
            visiblePending = !notifyFragment(visiblePosition, true);
        }
    }

    public void notifyPagerInvisible() {
        // Hides the current item without changing visiblePosition or visiblePending.
        notifyFragment(getCurrentItem(), false);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setItem(int position) {
        setCurrentItem(position);
    }

    private boolean notifyFragment(int position, boolean visible) {
        PagerAdapter adapter = getAdapter();
        // A negative position, such as -1 before any page is known, returns false without asking
        // the adapter.
        if (!(adapter instanceof ViewPagerAdapter) || position < 0) return false;
        Fragment fragment = ((ViewPagerAdapter) adapter).getFragment(position);
        // A null fragment fails instanceof; isAdded keeps a remembered fragment that is no longer
        // attached to its manager from being called.
        if (fragment instanceof FragmentVisibilityListener && fragment.isAdded()) {
            if (visible) {
                ((FragmentVisibilityListener) fragment).onFragmentVisible();
            } else {
                ((FragmentVisibilityListener) fragment).onFragmentInvisible();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, super is never called, so the pager never starts a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
