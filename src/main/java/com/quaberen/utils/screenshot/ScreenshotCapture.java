/*
 * Captures a view into a picture file: set the view and quality, then createFile writes it.
 */
package com.quaberen.utils.screenshot;

import android.view.View;

import com.quaberen.utils.animation.ScrollDirections;

import java.io.File;

/**
 * Saves a picture of a view to a file.
 */
public interface ScreenshotCapture {
    void setView(View view);

    void setQuality(ScrollDirections.ImageQuality quality);

    File createFile();
}
