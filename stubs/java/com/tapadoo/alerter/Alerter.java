// Stand-in for the Alerter banner library (not served): shows the text in a coloured bar over the
// top of the activity's content for the given duration.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class Alerter {
    private final Activity activity;
    private CharSequence text;
    private int backgroundColorRes;
    private boolean showIcon = true;
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    /**
     * This flag is stored but never read in show(), so the bar never has an icon. Alerter shows
     * its alert icon unless this is set to false.
     */
    public Alerter showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        this.duration = milliseconds;
        return this;
    }

    public Alerter show() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return this;
        final TextView banner = new TextView(activity);
        banner.setText(text);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        if (backgroundColorRes != 0) {
            banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        root.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> root.removeView(banner), duration);
        return this;
    }
}
