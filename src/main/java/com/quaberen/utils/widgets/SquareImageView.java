/*
 * Hands the width spec to ImageView as the height spec as well, so an exact width yields an equal
 * height. Pictures still load through FPImageView.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view that is as tall as it is wide.
 */
public class SquareImageView extends FPImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
