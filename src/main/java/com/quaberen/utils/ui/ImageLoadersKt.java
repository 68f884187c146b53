/*
 * Load pictures into ImageViews through Glide, each helper choosing its own request options: blur,
 * grayscale, circle crop, center crop, or a corner transform built from 4 dp in pixels. Apart from
 * loadTextInitial, each loader that builds a Glide request itself wraps it in a try block, so a
 * failed setup is logged, by printing the stack trace or by sending it to CrashReporter, instead
 * of reaching the caller. The overloads taking an int mask and a marker object mimic default
 * arguments: when bit 2 is set they replace the placeholder argument with a default and call the
 * plain loaders.
 */
package com.quaberen.utils.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.quaberen.R;
import com.quaberen.utils.animation.BlurTransformation;
import com.quaberen.utils.animation.CrashReporter;
import com.quaberen.utils.animation.GrayscaleTransformation;
import com.quaberen.utils.animation.ImageAlignments;
import com.quaberen.utils.avatar.LetterAvatar;
import com.quaberen.utils.avatar.PaletteDefaults;

public final class ImageLoadersKt {
    public static final void loadBlurredImage(ImageView imageView, Object url) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // The blur runs before the center crop because the transformations are applied in the
            // order given; the cast below holds because Glide's transform returns the same options
            // type it was called on.
            BaseRequestOptions options = requestOptions.transform(new BlurTransformation(imageView.getContext(), 0, 0, 6, null), new CenterCrop());
            RequestOptions options1 = (RequestOptions) options;
            // Cross-fade makes the blurred result fade in over whatever the view showed before.
            Glide.with(imageView.getContext()).load(url).apply(options1).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void loadContestIcon(ImageView imageView, String url) {
        try {
            // Glide.with(view) ties the request to the lifecycle of the view's fragment or
            // activity, unlike the context-based calls elsewhere.
            RequestBuilder<Drawable> load = Glide.with(imageView).load(url);
            // bitmapTransform applies the corner transform with CornerType.ALL; ImageAlignments
            // receives 4 dp converted to pixels, so the size tracks screen density.
            load.apply(RequestOptions.bitmapTransform(new ImageAlignments(ResourceUtils.dpToPx(imageView.getContext(), 4), 0, ImageAlignments.CornerType.ALL))).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void loadContestThumbnail(ImageView imageView, String url) {
        try {
            // dontAnimate drops the default fade, so the thumbnail appears at once when ready.
            RequestOptions requestOptions = new RequestOptions().dontAnimate().fitCenter();
            BaseRequestOptions options = requestOptions
                    .transform(new ImageAlignments(ResourceUtils.dpToPx(imageView.getContext(), 4), 0, ImageAlignments.CornerType.TOP)
                    );
            RequestOptions options1 = (RequestOptions) options;
            Glide.with(imageView.getContext()).load(url).apply(options1).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void loadGreyScaleImage(ImageView imageView, Object url) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            BaseRequestOptions transform = requestOptions.transform(new GrayscaleTransformation());
            RequestOptions options1 = (RequestOptions) transform;
            Glide.with(imageView.getContext()).load(url).apply(options1).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void loadImage(ImageView imageView, Object url) {
        try {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void loadCircular(ImageView imageView, Object url, Integer placeholderImageRes) {
        try {
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            BaseRequestOptions options = requestOptions;
            if (placeholderImageRes != null) {
                // The same drawable is shown while loading and again if the load fails; a null
                // resource sets neither.
                options.placeholder(placeholderImageRes).error(placeholderImageRes);
            }
            Glide.with(imageView.getContext()).load(url).apply((RequestOptions) options).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void loadTextInitial(ImageView imageView, String text) {
        // No try block here, so a failure building the letter avatar or the request reaches the
        // caller; the avatar object itself is handed to Glide as the model.
        Glide.with(imageView)
                .load(LetterAvatar.Companion.create(imageView.getContext(), 200, PaletteDefaults.Companion.getDefaultPalette(), text)
                )
                .into(imageView);
    }

    public static final void loadUserImage(ImageView imageView, Object url) {
        try {
            // A null url never reaches Glide and the user icon is set directly. Otherwise the same
            // icon serves as placeholder and error image, and the catch below puts it back if
            // anything throws.
            if (url == null) {
                imageView.setImageResource(R.drawable.ic_user_circle);
            } else {
                loadCircular(imageView, url, Integer.valueOf(R.drawable.ic_user_circle));
            }
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.ic_user_circle);
            CrashReporter.recordException(e);
        }
    }

    public static final void loadWithRoundedCorner(ImageView imageView, Object url) {
        try {
            RequestOptions requestOptions = new RequestOptions().dontAnimate().fitCenter();
            BaseRequestOptions options = requestOptions.transform(new ImageAlignments(ResourceUtils.dpToPx(imageView.getContext(), 4), 0));
            RequestOptions options1 = (RequestOptions) options;
            Glide.with(imageView.getContext()).load(url).apply(options1).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void loadWithRoundedCornerType(ImageView imageView, Object url, ImageAlignments.CornerType cornerType) {
        try {
            RequestOptions requestOptions = new RequestOptions().dontAnimate().fitCenter();
            BaseRequestOptions options = requestOptions.transform(new ImageAlignments(ResourceUtils.dpToPx(imageView.getContext(), 4), 0, cornerType));
            RequestOptions options1 = (RequestOptions) options;
            Glide.with(imageView.getContext()).load(url).apply(options1).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final void tint(ImageView imageView, int res) {
        // SRC_IN keeps the image's alpha and replaces its colors, so opaque pixels take the
        // resolved color and transparent ones stay clear; res is a color resource id, not a color
        // value.
        imageView.setColorFilter(ResourceUtils.getColorCompat(imageView.getContext(), res), PorterDuff.Mode.SRC_IN);
    }


    // Bit 2 of the mask means the placeholder argument was omitted
    public static void loadCircular$default(ImageView imageView, Object val1, Integer val2, int i, Object object) {
        // Example: mask 2 turns loadCircular$default(view, url, p, 2, null) into
        // loadCircular(view, url, null), discarding the passed resource p.
        if ((i & 2) != 0) {
            val2 = null;
        }
        loadCircular(imageView, val1, val2);
    }

    /**
     * Loads without a placeholder.
     */
    public static final void loadCircular(ImageView imageView, Object url) {
        loadCircular(imageView, url, null);
    }

    // Default-argument form: bit 2 of the mask means the placeholder was omitted
    public static void loadCircular(ImageView imageView, Object url, Integer placeholderImageRes, int mask, Object marker) {
        loadCircular$default(imageView, url, placeholderImageRes, mask, marker);
    }

    /**
     * A circular picture that falls back to the default user icon.
     */
    public static void loadCircularDefault(ImageView imageView, Object url, Integer placeholderImageRes, int mask, Object marker) {
        // Unlike loadCircular$default, a set bit 2 yields the user icon rather than null, so the
        // circle still gets a placeholder and error image.
        loadCircular(imageView, url, (mask & 2) != 0 ? Integer.valueOf(R.drawable.ic_user_circle) : placeholderImageRes);
    }

    /**
     * A center-cropped picture with the placeholder shown while it loads and when it fails.
     */
    public static final void loadSquareImage(ImageView imageView, Object url, Integer placeholderImageRes) {
        try {
            RequestOptions options = new RequestOptions().centerCrop();
            if (placeholderImageRes != null) {
                // The result is reassigned so the placeholder and error drawable stay on the
                // options applied below.
                options = options.placeholder(placeholderImageRes).error(placeholderImageRes);
            }
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    // Default-argument form: bit 2 of the mask means the placeholder was omitted (the user icon)
    public static void loadSquareImage(ImageView imageView, Object url, Integer placeholderImageRes, int mask, Object marker) {
        // With bit 2 set the user icon becomes the placeholder; otherwise the passed value is
        // used, even if it is null.
        loadSquareImage(imageView, url, (mask & 2) != 0 ? Integer.valueOf(R.drawable.ic_user_circle) : placeholderImageRes);
    }

    // Default-argument form: bit 2 of the mask means the placeholder was omitted
    public static void loadImage(ImageView imageView, Object url, Integer placeholderImageRes, int mask, Object marker) {
        // Falls back to the plain loader both when bit 2 is set and when no placeholder is given;
        // for example, mask 2 with placeholder p ignores p, while mask 0 with p shows p during
        // loading and on error.
        if ((mask & 2) != 0 || placeholderImageRes == null) {
            loadImage(imageView, url);
        } else {
            try {
                Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().placeholder(placeholderImageRes).error(placeholderImageRes)).into(imageView);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
        }
    }

    /**
     * Rounds the given corners by 4 dp.
     */
    public static final void loadImage(ImageView imageView, Object url, ImageAlignments.CornerType cornerType) {
        // Same as loadWithRoundedCornerType, so the 4 dp size and the fit-center, no-animation
        // options come from there.
        loadWithRoundedCornerType(imageView, url, cornerType);
    }

}
