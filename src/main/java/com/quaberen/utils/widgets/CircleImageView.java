/*
 * Sends every Glide load from FPImageView.loadImage through circleCrop, which crops the picture to
 * a centred square of the view's size and masks it to a circle. Drawables set through
 * loadDrawable(Drawable) skip Glide, so they are not cropped.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.RequestBuilder;

/**
 * Image view whose loaded pictures are cropped to a circle (user pictures, team flags).
 */
public class CircleImageView extends FPImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RequestBuilder<Drawable> decorate(RequestBuilder<Drawable> request) {
        return request.circleCrop();
    }
}
