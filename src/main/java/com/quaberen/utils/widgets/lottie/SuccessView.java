/*
 * Adds one entry point to LottieView; the animation itself comes from the attributes or setters of
 * the base class.
 */
package com.quaberen.utils.widgets.lottie;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Lottie view that plays the success tick after an action went through.
 */
public class SuccessView extends LottieView {

    public SuccessView(Context context) {
        super(context);
    }

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the view and plays the tick from the start.
     */
    public void showSuccess() {
        setVisibility(VISIBLE);
        // Rewinding first makes a repeat call replay the tick from the start instead of leaving it
        // on its last frame.
        setProgress(0f);
        playAnimation();
    }
}
