/*
 * Ignores the height spec it is given. The height is the width spec's size times
 * RatioFrameLayout's 9/16 factor, passed down as an exact spec so the children lay out inside that
 * box.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Constraint layout in the 16:9 shape of the contest cards: its height follows its width.
 */
public class RatioConstraintLayout extends ConstraintLayout {

    public RatioConstraintLayout(Context context) {
        super(context);
    }

    public RatioConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // A width of 1080 gives 1080 * 0.5625 = 607.5, which the cast truncates to 607.
        int height = (int) (width * RatioFrameLayout.HEIGHT_TO_WIDTH);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
