/*
 * Renders the set view onto a white bitmap of the view's current size, writes it as a JPEG under a
 * screenshots folder in the cache directory, and returns that file. setView and setQuality only
 * store state that createFile reads, so they must be called first; a new helper starts with MEDIUM
 * quality and no view. capture and takeScreenshot are the same call. The constructors are
 * protected, so code outside this package gets instances from the static with or create factories.
 */
package com.quaberen.utils.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.quaberen.utils.animation.CrashReporter;
import com.quaberen.utils.animation.ScrollDirections;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Draws a view into a picture and saves it as a JPEG in the app's cache, ready to be shared.
 * Returns null when there is no view to draw or the file cannot be written.
 */
public class ScreenshotHelper implements ScreenshotCapture {
    private final Context context;
    private View view;
    private ScrollDirections.ImageQuality quality = ScrollDirections.ImageQuality.MEDIUM;

    protected ScreenshotHelper(Context context) {
        this.context = context;
    }

    public static ScreenshotHelper with(Context context) {
        return new ScreenshotHelper(context);
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void setQuality(ScrollDirections.ImageQuality quality) {
        this.quality = quality;
    }

    @Override
    public File createFile() {
        // A view that is not yet laid out has zero width or height, and Bitmap.createBitmap
        // rejects zero sizes, so this returns null before allocating anything.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG keeps no alpha channel, so the white fill gives see-through parts of the view a
            // white background.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File dir = new File(context.getCacheDir(), "screenshots");
            if (!dir.exists() && !dir.mkdirs()) return null;
            File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
            // The stream is closed before the bitmap is freed and the file is returned.
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality.getQuality(), out);
            }
            bitmap.recycle();
            return file;
        } catch (Exception e) {
            // Any exception, such as a failed write, is reported, and the caller gets null.
            CrashReporter.recordException(e);
            return null;
        }
    }

    public File capture() {
        return createFile();
    }

    public File takeScreenshot() {
        return createFile();
    }

    /**
     * The same helper, made from the screen whose view is captured.
     */
    public static class ScreenshotFactory extends ScreenshotHelper {
        protected ScreenshotFactory(Context context) {
            super(context);
        }

        public static ScreenshotFactory create(Context context) {
            return new ScreenshotFactory(context);
        }

        public static ScreenshotFactory with(Context context) {
            return new ScreenshotFactory(context);
        }
    }
}
