/*
 * Holds the constants 1 and 700, set once in the static initializer and read through the Companion
 * singleton's getters or the static defaultPalette method; 700 is one of the palettes ColorPalette
 * fills.
 */
package com.quaberen.utils.avatar;

public final class PaletteDefaults {
    private static final int DEFAULT_INDEX;
    private static final int DEFAULT_PALETTE;
    public static final Companion Companion;

    static {
        DEFAULT_INDEX = 1;
        DEFAULT_PALETTE = 700;
        Companion = new Companion();
    }

    public static final class Companion {
        private Companion() {}

        public final int getDefaultIndex() {
            return DEFAULT_INDEX;
        }

        public final int getDefaultPalette() {
            return DEFAULT_PALETTE;
        }
    }

    public static int defaultPalette() {
        return DEFAULT_PALETTE;
    }
}
