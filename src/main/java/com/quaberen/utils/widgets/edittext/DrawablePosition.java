/*
 * These are screen sides, not start and end, matching getCompoundDrawables in the hit test.
 */
package com.quaberen.utils.widgets.edittext;

/**
 * Which of a field's compound drawables was tapped.
 */
public enum DrawablePosition {
    TOP, BOTTOM, LEFT, RIGHT
}
