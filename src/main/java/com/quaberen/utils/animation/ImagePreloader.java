/*
 * Wraps Glide for loading images. preload fetches URLs into Glide's cache without a target, while
 * the load methods fit a bitmap into an ImageView with animation off. loadWithPlaceholder,
 * loadImage and load all end in loadInternal, which shows the placeholder for an empty URL, while
 * loading, on failure, and when building the request throws.
 */
package com.quaberen.utils.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.quaberen.R;

public final class ImagePreloader {
    public static final void preload(Context context, String... imageUrls) {
        for (String imageUrl : imageUrls) {
            // Each request is submitted and its future dropped, so downloads run in the background
            // and failures go unreported.
            Glide.with(context).downloadOnly().load(imageUrl).submit();
        }
    }

    public static final void clear(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }

    public static final void load(Context context, ImageView imageView, String url, int placeholder, int error) {
        loadInternal(context, imageView, url, placeholder, error, false);
    }

    public static final void loadInternal(Context context, ImageView imageView, String url, int placeholder, int error, boolean dontAnimate) {
        // The placeholder drawable is also used as the error drawable.
        Drawable placeholderDrawable = ContextCompat.getDrawable(context, placeholder);
        try {
            if (!TextUtils.isEmpty(url)) {
                RequestOptions options = new RequestOptions()
                        .dontAnimate()
                        .placeholder(placeholderDrawable)
                        .error(placeholderDrawable).fitCenter();
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url).apply(options);
                // The same builder is first preloaded and then loaded into the view, starting two
                // requests.
                request.preload();
                request.into(imageView);
            } else {

                imageView.setImageDrawable(placeholderDrawable);
            }
        } catch (Exception e) {
            // Any exception while building or starting the request leaves the placeholder shown
            // and is passed to CrashReporter.recordException.
            imageView.setImageDrawable(placeholderDrawable);
            CrashReporter.recordException(e);
        }
    }

    public static final void loadWithPlaceholder(Context context, ImageView imageView, String url) {
        load(context, imageView, url, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
    }

    public static final void loadWithoutAnimation(Context context, ImageView imageView, String url) {
        try {
            // With an empty or null URL the view keeps whatever it showed before, since no
            // placeholder is set here.
            if (!TextUtils.isEmpty(url)) {
                RequestOptions options = new RequestOptions()
                        .dontAnimate().fitCenter();
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url).apply(options);
                request.preload();
                request.into(imageView);
            }
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void preloadImages(Context context, String... imageUrls) {
        preload(context, imageUrls);
    }

    /**
     * Shows the picture at url with the placeholder while it loads and when it fails.
     */
    public static final void loadImage(Context context, ImageView imageView, String url) {
        loadWithPlaceholder(context, imageView, url);
    }
}
