/*
 * Stateless static helpers for Android UI code: resource lookups through ContextCompat, dp and sp
 * to pixel conversion, number formatting with fixed English symbols, money text built by prefixing
 * the R.string.Rs string, clipboard and toast calls, a content URI's display name, and login-gated
 * actions handed to LoginGate. Most public methods are aliases of a few core methods. Every money
 * method ends in formatCurrency, and every number formatter ends in formatAmount(Number),
 * formatScore or formatToCount. Each formatter builds its DecimalFormat anew on every call, so no
 * format object is shared between threads.
 */
package com.quaberen.utils.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quaberen.R;
import com.quaberen.utils.LoginGate;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Resource lookups (colours, drawables, sizes), number and money formatting, the clipboard, and
 * actions that need a logged-in user.
 */
public final class ResourceUtils {
    /** The game app a PUBG room id is handed to. */
    static final String PUBG_PACKAGE = "com.tencent.ig";

    /**
     * Never instantiated; all members are static.
     */
    private ResourceUtils() {
    }

    // --- colours and drawables

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int getColor(Fragment fragment, @ColorRes int colorRes) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        return ContextCompat.getColor(fragment.requireContext(), colorRes);
    }

    public static int getColorCompat(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int color(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawableCompat(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    // --- sizes

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density, and the result is rounded to the
        // nearest pixel: 10 dp at density 2.625 is 26.25, which gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int spToPx(Context context, float sp) {
        // Unlike dpToPx, the sp unit also follows the user's font size setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }

    public static int spToPx(Context context, int sp) {
        return spToPx(context, (float) sp);
    }

    /**
     * A pixel size grown or shrunk with the user's font scale, so padding keeps pace with text.
     */
    public static int scaleDimension(Context context, int pixels) {
        // With fontScale 1.3, 20 px becomes 26; at the default scale of 1.0 the size is unchanged.
        return Math.round(pixels * context.getResources().getConfiguration().fontScale);
    }

    // --- numbers

    /**
     * An amount with thousands separators and up to two decimals, without trailing zeros:
     * 1234.5 gives "1,234.5", 100.0 gives "100". Null gives "0".
     */
    public static String formatAmount(Number amount) {
        if (amount == null) return "0";
        // English symbols fix the grouping separator to a comma and the decimal mark to a point
        // whatever the device locale, so numbers read the same everywhere.
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(amount.doubleValue());
    }

    public static String formatAmount(Context context, Number amount) {
        // A null amount reaches formatCurrency as "0".
        return formatCurrency(context, formatAmount(amount));
    }

    /**
     * An amount the server sent as text: formatted like a number when it is one, else shown as
     * it is.
     */
    public static String formatAmount(Context context, String amount) {
        // A null amount stays null through toNumberText, and formatCurrency then shows "0".
        return formatCurrency(context, toNumberText(amount));
    }

    public static String getFormattedAmount(Context context, String amount) {
        return formatAmount(context, amount);
    }

    static String toNumberText(String amount) {
        if (amount == null) return null;
        try {
            // Commas and surrounding spaces are removed before parsing, so " 1,234.50" parses to
            // 1234.5 and returns "1,234.5"; text that is not a number, such as "TBA", comes back
            // unchanged.
            return formatAmount(Double.parseDouble(amount.replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatIntAmount(Context context, Number amount) {
        // Math.round rounds halves up before formatting, so 1234.5 gives "1,235" and 2.4 gives
        // "2"; null still becomes "0".
        return formatCurrency(context, formatAmount(amount == null ? null : Math.round(amount.doubleValue())));
    }

    public static String toAmount(Number amount) {
        return formatAmount(amount);
    }

    public static String formatValue(Number value) {
        return formatAmount(value);
    }

    public static String formatNumber(Number value) {
        // Unlike formatAmount, a null value gives null rather than "0".
        return value == null ? null : formatAmount(value);
    }

    /**
     * A score with one decimal at most: 12.0 gives "12", 12.25 gives "12.3".
     */
    public static String formatScore(Number score) {
        if (score == null) return "0";
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(score.doubleValue());
    }

    public static String formatRank(Number rank) {
        // intValue drops any fraction, so 3.9 shows as "#3"; null shows "-".
        return rank == null ? "-" : "#" + rank.intValue();
    }

    /**
     * A count shortened for display: 950 stays "950", 1200 gives "1.2K", 2500000 gives "2.5M".
     */
    public static String formatToCount(long count) {
        DecimalFormat format = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // The larger threshold is tested first, so 1_000_000 gives "1M" rather than "1000K".
        if (count >= 1_000_000) return format.format(count / 1_000_000.0) + "M";
        if (count >= 1_000) return format.format(count / 1_000.0) + "K";
        // Counts under 1,000, negatives included, are returned as plain digits with no separator:
        // -5000 gives "-5000".
        return String.valueOf(count);
    }

    // --- money: an amount after the rupee sign, such as "Rs 1,234.5"

    public static String formatCurrency(Context context, String amount) {
        // The space separates the prefix string from the amount; a null amount shows as "0".
        return context.getString(R.string.Rs) + " " + (amount == null ? "0" : amount);
    }

    public static String rupeeText(Context context, String amount) {
        return formatCurrency(context, amount);
    }

    public static String withRupeeSymbol(Context context, String amount) {
        return formatCurrency(context, amount);
    }

    public static String formatEntryFee(Context context, String amount) {
        return formatCurrency(context, amount);
    }

    public static String formatRupees(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    public static String formatCash(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    public static String formatBalance(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    public static String formatBalance(Context context, String amount) {
        return formatAmount(context, amount);
    }

    public static String formatPrize(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    public static String getFormattedAmount(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    public static String getPrizeString(Context context, Number amount) {
        return formatAmount(context, amount);
    }

    // --- clipboard, toasts, files

    public static void copyToClipboard(Context context, String text) {
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip's label is the app name, and the toast confirms the copy.
            clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
            Toast.makeText(context, R.string.utils_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyToClipboard(Context context, Object text) {
        // Null copies an empty string; any other object is copied as its String.valueOf text.
        copyToClipboard(context, text == null ? "" : String.valueOf(text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The name the content provider gives the file, else the last part of its path.
     */
    public static String getFileName(Uri uri, Context context) {
        // Only content URIs are asked for a display name; file and other schemes go straight to
        // the last path segment.
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is DISPLAY_NAME, the only column in the projection.
                    String name = cursor.getString(0);
                    if (name != null) return name;
                }
            } catch (Exception e) {
                // A failed query is logged and falls through to the path-segment fallback.
                e.printStackTrace();
            }
        }
        // This may be null when the URI has no path.
        return uri.getLastPathSegment();
    }

    /**
     * Copies the PUBG room id or password that a notification carried and opens the game, where
     * the user pastes it.
     */
    public static void openPubgRoom(Context context, String value) {
        copyToClipboard(context, value);
        // The value is copied first, so it stays on the clipboard even when the app named by
        // PUBG_PACKAGE is not installed and getLaunchIntentForPackage returns null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(PUBG_PACKAGE);
        if (launch != null) {
            // NEW_TASK is required when the context is not an Activity.
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    // --- actions that need a logged-in user; host is the Activity, Fragment or Context

    public static void runIfLoggedIn(Object host, int requestMode, Bundle bundle, Runnable action) {
        // The seven login helpers in this section are aliases that forward their arguments
        // unchanged to LoginGate.runIfLoggedIn; the two without a bundle pass null.
        LoginGate.runIfLoggedIn(host, requestMode, bundle, action);
    }

    public static void runIfLoggedIn(Object host, int requestMode, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, null, action);
    }

    public static void runAfterLogin(Object host, int requestMode, Bundle bundle, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, bundle, action);
    }

    public static void runAfterLoginForResult(Object host, int requestMode, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, null, action);
    }

    public static void performAction(Object host, int requestMode, Bundle bundle, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, bundle, action);
    }

    public static void runAction(Object host, int requestMode, Bundle bundle, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, bundle, action);
    }

    public static void runWithPermission(Object host, int requestMode, Bundle bundle, Runnable action) {
        LoginGate.runIfLoggedIn(host, requestMode, bundle, action);
    }
}
