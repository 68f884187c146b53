/*
 * Draws the loaded picture through the superclass, then paints the optional overlay across the
 * whole view on every frame. setForegroundRes swaps the overlay and invalidates the view so the
 * next frame shows the change.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A contest's banner picture with an optional drawable painted over it (a shade that keeps the
 * text on top readable).
 */
public class ContestImageView extends FPImageView {
    private Drawable foregroundDrawable;

    public ContestImageView(Context context) {
        super(context);
    }

    public ContestImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContestImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 removes the overlay.
     */
    public void setForegroundRes(@DrawableRes int drawableRes) {
        foregroundDrawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // The bounds are reset on every draw so the overlay follows size changes. They span
            // the full view, padding included, and the overlay is painted over the picture drawn
            // just before.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }
}
