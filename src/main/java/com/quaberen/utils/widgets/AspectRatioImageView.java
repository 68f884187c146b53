/*
 * Measures normally, then sets the height to the measured width times the drawable's intrinsic
 * height over its width. Without a drawable, or without an intrinsic width as with a plain color,
 * the superclass size stands.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Image view whose height follows its width in the ratio of the loaded picture, so banners are
 * never cropped or stretched.
 */
public class AspectRatioImageView extends FPImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) return;
        int width = getMeasuredWidth();
        // A view 1080 wide with a 1600 x 900 picture gives 1080 * 900 / 1600 = 607, because
        // integer division drops the half.
        int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
        // An exact height spec still wins over the computed height.
        setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
    }
}
