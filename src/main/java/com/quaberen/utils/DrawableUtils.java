package com.quaberen.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.fragment.app.FragmentActivity;

import com.quaberen.models.Contest;
import com.quaberen.utils.ui.ResourceUtils;

/**
 * Builds the app's shape backgrounds (rounded, bordered, plain colour), and holds device facts and
 * the intents that leave the app (e-mail, WhatsApp, YouTube).
 */
public final class DrawableUtils {
    /** Default corner radius, in dp, of a background built without one. */
    static final int DEFAULT_RADIUS_DP = 4;
    static final String REPORT_CONTEST_ACTIVITY = "com.quaberen.ui.contests.report.ReportContestActivity";

    private DrawableUtils() {
    }

    /**
     * A rectangle filled with color, with corners of radius px and a strokeWidth px border in
     * strokeColor (no border when strokeWidth is 0).
     */
    public static GradientDrawable createRoundedBackground(Context context, int color, int strokeColor, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static GradientDrawable roundedBackground(Context context, int color, int strokeColor, int radius, int strokeWidth) {
        return createRoundedBackground(context, color, strokeColor, radius, strokeWidth);
    }

    /**
     * A rounded background whose border is one pixel wide.
     */
    public static GradientDrawable roundedBackground(Context context, int color, int strokeColor, int radius) {
        return createRoundedBackground(context, color, strokeColor, radius, 1);
    }

    public static GradientDrawable createBorderedDrawable(Context context, int color, int strokeColor, int radius, int strokeWidth) {
        return createRoundedBackground(context, color, strokeColor, radius, strokeWidth);
    }

    public static Drawable createColorDrawable(Context context, int color) {
        return new ColorDrawable(color);
    }

    /**
     * Default-argument bridge: mask bit 8 means the radius was omitted (4 dp) and bit 16 the
     * border width (1 dp).
     */
    public static GradientDrawable createGradientDrawable(Context context, int color, int strokeColor, float radius, int strokeWidth, int mask, Object marker) {
        int radiusPx = (mask & 8) != 0 ? ResourceUtils.dpToPx(context, DEFAULT_RADIUS_DP) : Math.round(radius);
        int strokePx = (mask & 16) != 0 ? ResourceUtils.dpToPx(context, 1) : strokeWidth;
        return createRoundedBackground(context, color, strokeColor, radiusPx, strokePx);
    }

    public static GradientDrawable createBackgroundDrawable(Context context, int color, int strokeColor, float radius, int strokeWidth, int mask, Object marker) {
        return createGradientDrawable(context, color, strokeColor, radius, strokeWidth, mask, marker);
    }

    /**
     * The easing of the splash screen's animations.
     */
    public static Interpolator interpolator() {
        return new DecelerateInterpolator();
    }

    // --- device

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Width x height in pixels, such as "1080x1920".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The screen the user is on, found from the context; null when the context is no screen.
     */
    public static FragmentActivity getUser(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) return (FragmentActivity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // --- leaving the app

    public static void sendEmail(Activity activity, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(activity, intent);
    }

    public static void openWhatsApp(Activity activity, String phoneNumber, String text) {
        Uri uri = Uri.parse("https://api.whatsapp.com/send").buildUpon()
                .appendQueryParameter("phone", phoneNumber == null ? "" : phoneNumber)
                .appendQueryParameter("text", text == null ? "" : text)
                .build();
        start(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the YouTube video in the YouTube app, or in the browser without it.
     */
    public static void playVideo(Activity activity, String videoId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        }
    }

    /**
     * Opens the report form for the contest.
     */
    public static void reportContest(Activity activity, Contest contest) {
        if (contest.getId() == null) return;
        Intent intent = new Intent().setClassName(activity, REPORT_CONTEST_ACTIVITY)
                .putExtra("contest_id", String.valueOf(contest.getId()));
        activity.startActivity(intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
