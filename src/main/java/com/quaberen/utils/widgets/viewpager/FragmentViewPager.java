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
    private boolean pagingEnabled = true;
    private int visiblePosition = -1;

    public FragmentViewPager(Context context) {
        this(context, null);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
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
        notifyFragment(visiblePosition, true);
    }

    public void notifyPagerInvisible() {
        notifyFragment(getCurrentItem(), false);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setItem(int position) {
        setCurrentItem(position);
    }

    private void notifyFragment(int position, boolean visible) {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof ViewPagerAdapter) || position < 0) return;
        Fragment fragment = ((ViewPagerAdapter) adapter).getFragment(position);
        if (fragment instanceof FragmentVisibilityListener && fragment.isAdded()) {
            if (visible) {
                ((FragmentVisibilityListener) fragment).onFragmentVisible();
            } else {
                ((FragmentVisibilityListener) fragment).onFragmentInvisible();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
