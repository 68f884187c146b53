/*
 * The private constructor keeps this class a plain holder for ImageQuality, whose enum maps each
 * level to a fixed number, e.g. MEDIUM gives 70.
 */
package com.quaberen.utils.animation;

/**
 * Holds the picture quality a screenshot is saved with.
 */
public final class ScrollDirections {

    private ScrollDirections() {
    }

    /**
     * JPEG quality, from 0 to 100, of a saved screenshot.
     */
    public enum ImageQuality {
        LOW(40), MEDIUM(70), HIGH(100);

        private final int quality;

        ImageQuality(int quality) {
            this.quality = quality;
        }

        public int getQuality() {
            return quality;
        }
    }
}
