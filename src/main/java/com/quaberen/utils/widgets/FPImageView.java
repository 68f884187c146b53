/*
 * Every load method ends in loadImage, which passes the source to Glide, lets the decorate hook
 * add transformations, and targets this view. Glide.with(this) ties the request to the lifecycle
 * of the screen holding the view. Null sources and the clear and recycleMemory aliases all go
 * through clearImage, which cancels Glide's request before emptying the view. Glide failures are
 * reported to CrashReporter and are not thrown to the caller.
 */
package com.quaberen.utils.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quaberen.utils.animation.CrashReporter;

/**
 * Image view that loads its picture with Glide from whatever the caller has: a URL, a Uri, a file,
 * a drawable resource id or a drawable. A null source clears the view.
 */
public class FPImageView extends AppCompatImageView {

    public FPImageView(Context context) {
        super(context);
    }

    public FPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses add their transformation (circle crop, ...) to the request here.
     */
    protected RequestBuilder<Drawable> decorate(RequestBuilder<Drawable> request) {
        return request;
    }

    public void loadImage(Object source) {
        // A null source clears instead of loading, so a row bound with no picture drops both its
        // old picture and any load still running for it.
        if (source == null) {
            clearImage();
            return;
        }
        try {
            // An int resource id arrives boxed as an Integer, which Glide loads as a resource.
            // URLs, Uris and files go through this same call.
            decorate(Glide.with(this).load(source)).into(this);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public void setImage(Object source) {
        loadImage(source);
    }

    public void setImageUrl(String url) {
        loadImage(url);
    }

    public void loadUrl(String url) {
        loadImage(url);
    }

    public void loadImageUrl(String url) {
        loadImage(url);
    }

    public void loadIcon(Object icon) {
        loadImage(icon);
    }

    public void loadDrawable(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    public void loadDrawable(Drawable drawable) {
        // Clearing first cancels any pending Glide load that could finish later and replace this
        // drawable. This path never calls decorate.
        clearImage();
        setImageDrawable(drawable);
    }

    public void loadDrawableRes(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    public void loadResource(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    public void setImageResourceId(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    public void setImageRes(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        loadImage(drawableRes);
    }

    /**
     * Stops a pending load and empties the view, so a recycled row never shows the last picture.
     */
    public void clearImage() {
        try {
            Glide.with(this).clear(this);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
        // This line runs even when clear threw, so the view ends up empty either way.
        setImageDrawable(null);
    }

    public void clear() {
        clearImage();
    }

    /**
     * Lets go of the picture, for a row that scrolled away.
     */
    public void recycleMemory() {
        clearImage();
    }
}
