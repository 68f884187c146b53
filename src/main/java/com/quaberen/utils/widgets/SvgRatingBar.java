/*
 * Adds no behaviour to AppCompatRatingBar. Each constructor forwards to the superclass, so the
 * stars, rating steps and listeners all come from layout attributes and the base class.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star rating bar of reviews.
 */
public class SvgRatingBar extends AppCompatRatingBar {

    public SvgRatingBar(Context context) {
        super(context);
    }

    public SvgRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
