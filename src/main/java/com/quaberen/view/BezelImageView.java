/*
 * Clips its image to a circle. The circle is rebuilt on every draw from the current size, so it
 * follows resizes.
 */
package com.quaberen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its picture inside a circle, for team logos and player photos.
 */
public class BezelImageView extends AppCompatImageView {
    /**
     * Reused and reset on every draw instead of being allocated per frame.
     */
    private final Path clip = new Path();

    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Centred, with the shorter side as diameter: a 100x60 view gets radius 30 at (50, 30),
        // and the ends of the longer side are cut off.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to the picture, so drawing done after onDraw is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
