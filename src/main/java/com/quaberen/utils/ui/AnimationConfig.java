package com.quaberen.utils.ui;

import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AnimationConfig {
    /**
     * The arguments are accepted but not stored.
     */
    public AnimationConfig(long duration, long delay, Interpolator animateInterpolator) {
    }


    // Each set bit of the mask replaces the matching argument with its default
    public AnimationConfig(long duration, long delay, Interpolator interpolator, int i, DefaultConstructorMarker marker) {
        // Defaults: 300 for duration, 0 for delay and a new BounceInterpolator, each used only
        // when its mask bit is set.
        this((i & 1) != 0 ? 300 : duration, (i & 2) != 0 ? 0 : delay, (i & 4) != 0 ? new BounceInterpolator() : interpolator);
    }
}
