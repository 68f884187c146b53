/*
 * Wraps ViewPager's intercept step so that a multi-touch gesture that makes it throw is simply not
 * intercepted; otherwise it behaves as a plain ViewPager.
 */
package com.quaberen.utils.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager for zoomable pictures: a pinch on a page can make the pager's touch handling throw
 * (pointer index out of range), and such a touch is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
