/*
 * Set through setDrawableClickListener; onClick receives the side that was tapped.
 */
package com.quaberen.utils.widgets.edittext;

/**
 * Told when the user taps one of a field's compound drawables.
 */
public interface DrawableClickListener {
    void onClick(DrawablePosition target);
}
