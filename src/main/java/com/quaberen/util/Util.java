package com.quaberen.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.quaberen.R;
import com.quaberen.di.module.NetworkModule;
import com.quaberen.provider.QuaberenContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the older screens: loaders, ISO dates from the API, times shown in lists, image URLs,
 * the keyboard and the notification badge.
 */
public class Util {

    private static final String[] ISO_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Starts the loader with this id on the owner's LoaderManager, or restarts it when it runs
     * already, so a new query replaces the old one.
     */
    public static <O extends LifecycleOwner & ViewModelStoreOwner, D> void startSupportLoader(
            O owner, LoaderManager.LoaderCallbacks<D> callbacks, int id, Bundle args) {
        LoaderManager loaderManager = LoaderManager.getInstance(owner);
        if (loaderManager.getLoader(id) == null) {
            loaderManager.initLoader(id, args, callbacks);
        } else {
            loaderManager.restartLoader(id, args, callbacks);
        }
    }

    /**
     * The same for a framework fragment.
     */
    @SuppressWarnings("deprecation")
    public static <D> void startLoader(android.app.Fragment fragment,
                                       android.app.LoaderManager.LoaderCallbacks<D> callbacks, int id, Bundle args) {
        android.app.LoaderManager loaderManager = fragment.getLoaderManager();
        if (loaderManager.getLoader(id) == null) {
            loaderManager.initLoader(id, args, callbacks);
        } else {
            loaderManager.restartLoader(id, args, callbacks);
        }
    }

    /**
     * Milliseconds of an ISO 8601 date from the API ("2016-04-12T10:00:00.000+05:30"); 0 when it
     * can't be read.
     */
    public static long timeMillisFromISODate(String isoDate) {
        if (isoDate == null) {
            return 0;
        }
        for (String format : ISO_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                if (!format.endsWith("XXX")) {
                    parser.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                }
                return parser.parse(isoDate).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * A user's image URL as the API gives it, made absolute: a path is taken from the API's
     * server; none ("", "null") gives "".
     */
    public static String getUserImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
            return "";
        }
        if (imageUrl.startsWith("//")) {
            return "https:" + imageUrl;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            return imageUrl;
        }
        return NetworkModule.baseUrl() + (imageUrl.startsWith("/") ? imageUrl.substring(1) : imageUrl);
    }

    /**
     * "5 minutes ago", "2 days ago" ...
     */
    public static String getReadableTime(long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * A match's start as "12 Apr, 10:00 AM".
     */
    public static String getMatchTime(long timeMillis) {
        return new SimpleDateFormat("d MMM, h:mm a", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A date with its year and time, "12 Apr 2016, 10:00 AM".
     */
    public static String getFullDate(long timeMillis) {
        return new SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * The line under a match's teams: its series and stage, "Premier League (Final)".
     */
    public static String getMatchInfo(Cursor cursor) {
        String seriesName = cursor.getString(cursor.getColumnIndex("series_name"));
        String stage = cursor.getString(cursor.getColumnIndex("match_stage"));
        if (TextUtils.isEmpty(stage)) {
            return seriesName;
        }
        return TextUtils.isEmpty(seriesName) ? stage : seriesName + " (" + stage + ")";
    }

    /**
     * The match of the team being viewed or managed (the one SelectedTeamMatch holds) as a bundle
     * of its columns; empty when there is none.
     */
    public static Bundle getMatchBundle(ContentResolver contentResolver) {
        Bundle bundle = new Bundle();
        Cursor cursor = contentResolver.query(QuaberenContract.SelectedTeamMatch.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    bundle.putString(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            cursor.close();
        }
        return bundle;
    }

    public static void hidekeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * KenBurnsView only starts its pan once it has a drawable with a size: restart it after an
     * image is set.
     */
    public static void applyKenBurnsHack(KenBurnsView kenBurnsView) {
        kenBurnsView.restart();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * "virat kohli's team" -> "Virat Kohli's Team".
     */
    public static String toTitleCase(String text) {
        StringBuilder titled = new StringBuilder(text.length());
        boolean nextUpper = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                nextUpper = true;
                titled.append(c);
            } else if (nextUpper) {
                titled.append(Character.toUpperCase(c));
                nextUpper = false;
            } else {
                titled.append(Character.toLowerCase(c));
            }
        }
        return titled.toString();
    }

    /**
     * Draws the count on the badge layer (R.id.ic_badge) of a menu icon.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge = new BadgeDrawable(context, String.valueOf(count));
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    private static class BadgeDrawable extends Drawable {
        private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mCount;

        BadgeDrawable(Context context, String count) {
            mCount = count;
            mBadgePaint.setColor(ContextCompat.getColor(context, R.color.color_accent));
            mTextPaint.setColor(0xFFFFFFFF);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 10);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, mBadgePaint);
            canvas.drawText(mCount, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mBadgePaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBadgePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
