/*
 * Animates a view's rotation over 500 ms, from 0 to 180 degrees when expanded and from 180 back to
 * 0 otherwise. The start angle is fixed, so a view resting elsewhere first jumps to it.
 */
package com.quaberen.ui.matches;

import android.animation.ObjectAnimator;
import android.view.View;

final class ViewRotationRunnable implements Runnable {
    final boolean expanded;
    final View view;

    ViewRotationRunnable(boolean expanded, View view) {
        this.expanded = expanded;
        this.view = view;
    }

    @Override
    public final void run() {
        ObjectAnimator rotate;
        if (this.expanded) {
            rotate = ObjectAnimator.ofFloat(this.view, "rotation", new float[]{0.0f, 180.0f});
            rotate.setDuration(500);
            rotate.start();
            return;
        }
        rotate = ObjectAnimator.ofFloat(this.view, "rotation", new float[]{180.0f, 0.0f});
        rotate.setDuration(500);
        rotate.start();
    }
}
