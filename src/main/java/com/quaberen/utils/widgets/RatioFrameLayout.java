/*
 * Builds an exact height spec from the width spec's size and the ratio, then lets FrameLayout
 * measure its children within it. The parent's height spec is discarded.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame layout in the 16:9 shape of the contest banners: its height follows its width.
 */
public class RatioFrameLayout extends FrameLayout {
    /**
     * Package-private so that RatioConstraintLayout uses the same ratio.
     */
    static final float HEIGHT_TO_WIDTH = 9f / 16f;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * HEIGHT_TO_WIDTH);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
