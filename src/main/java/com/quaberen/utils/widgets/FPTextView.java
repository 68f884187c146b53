/*
 * Adds nothing to AppCompatTextView: its three constructors forward unchanged, so it inflates from
 * layouts and serves as the base of TextViewDrawableSize and ExpandableTextView.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: a plain AppCompatTextView, so every screen and list item shares one type.
 */
public class FPTextView extends AppCompatTextView {

    public FPTextView(Context context) {
        super(context);
    }

    public FPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
