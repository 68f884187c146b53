/*
 * The saved label doubles as the busy flag and is non-null only while loading. A second
 * startLoading keeps the first saved label, and complete without a prior startLoading does
 * nothing, so the calls need not pair exactly.
 */
package com.quaberen.utils.widgets.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * Button that turns into a busy state while its action runs: startLoading() disables it and
 * replaces its label with an ellipsis, complete() gives the label back.
 */
public class CircularProgressButton extends MaterialButton {
    private CharSequence label;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startLoading() {
        if (label != null) return;
        // The label is saved before the text is replaced; otherwise the ellipsis would be what
        // gets restored.
        label = getText();
        setEnabled(false);
        setText("\u2026");
    }

    public void complete() {
        if (label == null) return;
        setText(label);
        label = null;
        setEnabled(true);
    }
}
