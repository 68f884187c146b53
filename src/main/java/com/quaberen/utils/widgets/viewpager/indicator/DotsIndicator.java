/*
 * Keeps one child View per adapter page and paints the current page's dot in the selected colour.
 * refreshDots first adds or removes children to match the page count, then gives every child a new
 * oval background. It runs on setViewPager, on each page selection and on each colour change, so a
 * change in the page count shows only at the next of these.
 */
package com.quaberen.utils.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a view pager; the dot of the current page has the selected colour.
 */
public class DotsIndicator extends LinearLayout {
    private static final int UNSELECTED_COLOR = Color.LTGRAY;
    private int selectedDotColor = Color.DKGRAY;
    /**
     * Null until setViewPager is called; refreshDots does nothing while this pager or its adapter
     * is null.
     */
    private ViewPager viewPager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        refreshDots();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another listener to the pager it is given.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshDots();
            }
        });
        refreshDots();
    }

    private void refreshDots() {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // 8dp in pixels: at density 2.0 a dot is 16px with 8px margins on each side, so each dot
        // takes 32px of row width.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // Trims from the end so the remaining dots keep their indexes.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            // Each dot gets its own new drawable, so no colour state is shared between dots.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? selectedDotColor : UNSELECTED_COLOR);
            getChildAt(i).setBackground(dot);
        }
    }
}
