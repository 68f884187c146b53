/*
 * Sizes every compound drawable to a square as tall as one line of text. This happens after the
 * constructors with attributes have read the XML drawables, and after each call to
 * setCompoundDrawablesRelativeWithIntrinsicBounds.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Text view whose compound drawables (the icon before a count) are drawn at the height of the
 * text, whatever their own size.
 */
public class TextViewDrawableSize extends FPTextView {

    public TextViewDrawableSize(Context context) {
        super(context);
    }

    public TextViewDrawableSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        fitDrawables();
    }

    public TextViewDrawableSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fitDrawables();
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        fitDrawables();
    }

    private void fitDrawables() {
        // A line height of 48 px gives 48 x 48 bounds, whatever the icon's intrinsic size.
        int size = getLineHeight();
        Drawable[] drawables = getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) drawable.setBounds(0, 0, size, size);
        }
        // The non-intrinsic setter keeps the bounds just set. The array is in start, top, end,
        // bottom order.
        super.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
