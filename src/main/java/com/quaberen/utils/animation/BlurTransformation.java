/*
 * transform shrinks the source into a pooled bitmap sampling times smaller, then blurs it through
 * BitmapBlur and falls back to BitmapBlur2 if that throws. radius and sampling are the only
 * settings that change the output, so equals, hashCode and updateDiskCacheKey are built on them,
 * and Glide treats equal settings as the same cached result.
 */
package com.quaberen.utils.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Glide transformation that blurs a picture: it is shrunk by the sampling factor and blurred with
 * the given radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.quaberen.utils.animation.BlurTransformation";
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 1;
    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Keeps the application context, so a cached transformation holds no screen.
        this.context = context.getApplicationContext();
        this.radius = radius;
        // sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        this.sampling = Math.max(1, sampling);
    }

    // Each set bit of the mask replaces the matching argument with its default: 2 the radius, 4
    // the sampling.
    public BlurTransformation(Context context, int radius, int sampling, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? DEFAULT_RADIUS : radius, (mask & 4) != 0 ? DEFAULT_SAMPLING : sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000x600 picture with sampling 4 gives 250x150; max(1, …) keeps each side at least 1
        // pixel when sampling exceeds it.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap small = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling by 1/sampling makes the full-size source, drawn at 0,0, fill the small bitmap
        // exactly; FILTER_BITMAP_FLAG smooths the shrink.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // This path gets the radius capped at 25, while the fallback gets it uncapped.
            return BitmapBlur.INSTANCE.blur(context, small, Math.min(radius, 25));
        } catch (Exception e) {
            // RenderScript is missing on some devices; the stack blur does the same in Java
            return BitmapBlur2.instance.blur(small, radius, true);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Radius 25 and sampling 1 add 25000 + 10 to the ID hash.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
    }
}
