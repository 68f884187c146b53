/*
 * Only the lifting of a finger is tested. On ACTION_UP, touchedDrawable maps the touch point to a
 * side by comparing it with the padding plus the drawable's bounds, and a hit goes to the listener
 * and is consumed. Every other event, and every event while no listener is set, goes to the normal
 * text handling.
 */
package com.quaberen.utils.widgets.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Auto-complete field that reports taps on its compound drawables (a help icon at the end, ...)
 * to its DrawableClickListener instead of treating them as taps in the text.
 */
public class DrawableAutoCompleteEditText extends AppCompatAutoCompleteTextView {
    private DrawableClickListener drawableClickListener;

    public DrawableAutoCompleteEditText(Context context) {
        super(context);
    }

    public DrawableAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableAutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawablePosition position = touchedDrawable((int) event.getX(), (int) event.getY());
            if (position != null) {
                drawableClickListener.onClick(position);
                // Returning true keeps the superclass from seeing this ACTION_UP, so the tap
                // neither moves the cursor nor counts as a click on the text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private DrawablePosition touchedDrawable(int x, int y) {
        // getCompoundDrawables orders them left, top, right, bottom
        Drawable[] drawables = getCompoundDrawables();
        // The left zone spans the padding plus the drawable width: with paddingLeft 16 and a 48 px
        // icon, any x up to 64 counts.
        if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
            return DrawablePosition.LEFT;
        }
        // The sides are tested before top and bottom, so a tap in a corner reports LEFT or RIGHT.
        if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
            return DrawablePosition.RIGHT;
        }
        if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
            return DrawablePosition.TOP;
        }
        if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
            return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
