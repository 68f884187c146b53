/*
 * Adds expandToolbar, which opens the AppBarLayout from code with or without animation.
 */
package com.quaberen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * App bar that the screen can open or close from code.
 */
public class ControllableAppBarLayout extends AppBarLayout {

    public ControllableAppBarLayout(Context context) {
        super(context);
    }

    public ControllableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expandToolbar(boolean animate) {
        // With animate false the bar jumps straight to its expanded state.
        setExpanded(true, animate);
    }
}
