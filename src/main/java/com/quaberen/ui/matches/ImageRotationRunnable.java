/*
 * Sets an arrow image straight to its resting angle without animation: 180 degrees when expanded
 * and 0 when collapsed. MatchesSortHeaderItem posts it on bind so each arrow matches the stored
 * flags.
 */
package com.quaberen.ui.matches;

import android.widget.ImageView;

final class ImageRotationRunnable implements Runnable {
    final boolean expanded;
    final ImageView imageView;

    ImageRotationRunnable(boolean expanded, ImageView imageView) {
        this.expanded = expanded;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        float f;
        ImageView imageView;
        if (this.expanded) {
            f = 180.0f;
            // Skips setRotation when the angle already matches, as on a rebind with unchanged
            // state.
            if (this.imageView.getRotation() != 180.0f) {
                imageView = this.imageView;
                imageView.setRotation(f);
            }
        } else {
            f = 0.0f;
            if (this.imageView.getRotation() != 0.0f) {
                imageView = this.imageView;
                imageView.setRotation(f);
            }
        }
    }
}
