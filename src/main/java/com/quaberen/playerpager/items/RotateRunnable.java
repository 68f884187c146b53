/*
 * Animates a view's rotation property over 500 ms, from 0 to 180 degrees when built with expanded
 * true and from 180 back to 0 otherwise, the same angles bindViewHolder sets without animation.
 */
package com.quaberen.playerpager.items;

import android.animation.ObjectAnimator;
import android.view.View;

final class RotateRunnable implements Runnable {
    final boolean expanded;
    final View view;

    RotateRunnable(boolean expanded, View view) {
        this.expanded = expanded;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.expanded) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(this.view, "rotation", 0, 180);
            rotate.setDuration(500);
            rotate.start();
            return;
        }
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this.view, "rotation", 180, 0);
        rotate.setDuration(500);
        rotate.start();
    }
}
