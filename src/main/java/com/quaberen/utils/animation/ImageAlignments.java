/*
 * transform paints the source through a BitmapShader into a same-size bitmap. It draws a rounded
 * rectangle inset by margin, then plain rectangles over the corners that must stay square. Pixels
 * outside the shape are never painted, so the margin and the rounded corners stay see-through.
 * radius, margin and cornerType make up the whole state, and equals, hashCode and
 * updateDiskCacheKey use all three, so Glide caches each combination apart.
 */
package com.quaberen.utils.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of a picture by radius pixels, inset by margin;
 * the corner type says which corners are rounded.
 */
public class ImageAlignments extends BitmapTransformation {

    public enum CornerType {ALL, TOP, BOTTOM, LEFT, RIGHT}

    private static final String ID = "com.quaberen.utils.animation.ImageAlignments";
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public ImageAlignments(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public ImageAlignments(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        // A null corner type becomes ALL, so cornerType.ordinal() in hashCode never meets null.
        this.cornerType = cornerType != null ? cornerType : CornerType.ALL;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP with a same-size shader lines each painted pixel up with the same source pixel;
        // nothing is scaled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // square off the corners that stay sharp
        switch (cornerType) {
            // TOP keeps the top corners round: 200x100 with margin 10 and radius 20 gives a round
            // rect over 10..190 x 10..90, then the strip at y 70..90 squares the bottom corners.
            case TOP:
                canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
                break;
            case BOTTOM:
                canvas.drawRect(new RectF(margin, margin, right, margin + radius), paint);
                break;
            // LEFT squares the corners on the right side and RIGHT those on the left, while ALL
            // draws nothing extra.
            case LEFT:
                canvas.drawRect(new RectF(right - radius, margin, right, bottom), paint);
                break;
            case RIGHT:
                canvas.drawRect(new RectF(margin, margin, margin + radius, bottom), paint);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageAlignments && ((ImageAlignments) o).radius == radius
                && ((ImageAlignments) o).margin == margin && ((ImageAlignments) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Radius 8, margin 2 and TOP (ordinal 1) add 80000 + 200 + 1 to the ID hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).getBytes(StandardCharsets.UTF_8));
    }
}
