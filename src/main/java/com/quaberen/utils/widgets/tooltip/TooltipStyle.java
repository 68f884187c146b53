/*
 * Holds the fixed colours and padding for a tooltip bubble. The constructor is private, so
 * instances come only from the static factories, and code in the same package reads the
 * package-private fields directly.
 */
package com.quaberen.utils.widgets.tooltip;

import android.graphics.Color;

/**
 * Colours and padding of a tooltip's bubble.
 */
public final class TooltipStyle {
    final int backgroundColor;
    final int textColor;
    final int paddingDp;

    private TooltipStyle(int backgroundColor, int textColor, int paddingDp) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.paddingDp = paddingDp;
    }

    /**
     * Dark bubble with white text.
     */
    public static TooltipStyle defaultStyle() {
        return new TooltipStyle(Color.parseColor("#DD212121"), Color.WHITE, 8);
    }

    /**
     * Gives the same values as defaultStyle, as a new object on each call.
     */
    public static TooltipStyle standard() {
        return defaultStyle();
    }
}
